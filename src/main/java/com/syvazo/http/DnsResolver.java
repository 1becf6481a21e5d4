/*
 * Supplies OkHttp with a host lookup that prefers addresses from the application's HTTPDNS
 * service.
 */
package com.syvazo.http;

import android.text.TextUtils;

import com.syvazo.SyvaZoApplication;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * Resolves host names through HTTPDNS when it holds an address for the host, and through the
 * system resolver otherwise (also before the HTTPDNS service exists).
 */
public class DnsResolver implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // The service is fetched on every lookup and may be null before it has been set up.
        if (SyvaZoApplication.getHttpdns() != null) {
            String ip = SyvaZoApplication.getHttpdns().getIpByHostAsync(hostname);
            if (!TextUtils.isEmpty(ip)) {
                // getAllByName parses an IP literal without a network lookup, so this gives a
                // one-element list.
                return Arrays.asList(InetAddress.getAllByName(ip));
            }
        }
        // A null or empty HTTPDNS answer falls through to here; the system resolver throws
        // UnknownHostException when the name cannot be resolved.
        return Dns.SYSTEM.lookup(hostname);
    }
}
