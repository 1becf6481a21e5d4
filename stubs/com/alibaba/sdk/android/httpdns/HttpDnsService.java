/*
 * Stand-in for the Aliyun HTTPDNS SDK's service: resolves host names with the system resolver
 * on a background thread and keeps the results; getIpByHostAsync answers from what it holds and
 * starts a lookup for a host it does not hold yet.
 */
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsService {

    private static final long TTL_MILLIS = 60 * 1000;

    private final Map<String, String> ips = new ConcurrentHashMap<>();
    private final Map<String, Long> resolvedAt = new ConcurrentHashMap<>();
    private boolean expiredIPEnabled;

    /**
     * Empty here. In the Aliyun SDK this sends lookups to its servers over HTTPS, whereas this
     * stub only uses the system resolver.
     */
    public void setHTTPSRequestEnabled(boolean enabled) {
    }

    public void setPreResolveHosts(List<String> hosts) {
        for (String host : hosts) {
            resolveInBackground(host);
        }
    }

    public void setExpiredIPEnabled(boolean enabled) {
        expiredIPEnabled = enabled;
    }

    /**
     * Empty here. The Aliyun SDK would keep resolved addresses on disk across restarts.
     */
    public void setCachedIPEnabled(boolean enabled) {
    }

    /**
     * Returns the resolved address of the host, or null while it is not resolved (or expired
     * and expired addresses are not allowed); a lookup is started in that case.
     */
    public String getIpByHostAsync(String host) {
        String ip = ips.get(host);
        Long time = resolvedAt.get(host);
        boolean expired = time == null || System.currentTimeMillis() - time > TTL_MILLIS;
        if (ip == null || expired) {
            resolveInBackground(host);
        }
        if (ip != null && expired && !expiredIPEnabled) {
            return null;
        }
        return ip;
    }

    private void resolveInBackground(final String host) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ips.put(host, InetAddress.getByName(host).getHostAddress());
                    resolvedAt.put(host, System.currentTimeMillis());
                } catch (Exception e) {
                    ips.remove(host);
                }
            }
        }, "httpdns-" + host).start();
    }
}
