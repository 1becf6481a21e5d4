/*
 * Stand-in for the FastBle SDK: the alarm panel in memory. It advertises its id as its name and,
 * in its service data, bit 7 while it is new (not bound to a user) and bit 6 while a phone is
 * connected to it (the scan list shows such a panel as offline). A write is the app's JSON
 * command encoded with ResponseDecoder.getSC; each answer is a JSON {"cmd", "status", "result"}
 * encoded the same way, which the app reads back with ResponseDecoder.getReverSCWithOutSnappy.
 * Once bound and on a network, the panel tells the cloud (ServerConfig.baseUrl, "panel/online")
 * its id, name and owner, as a real panel registers itself there.
 */
package com.clj.fastble;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.syvazo.config.ServerConfig;
import com.syvazo.http.ResponseDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

class StandInPanel extends StandInPeripheral {

    static final UUID SERVICE = UUID.fromString("8f870745-d362-4c26-a531-77e86e9f5463");

    private final Context context;
    private final String id;
    private String deviceName;
    private String password;
    private String ownerUid;
    private String wifiName;
    private String ip;
    private String netmask;
    private String gateway;
    /** "wifi", "dhcp" or "static" once the panel is online. */
    private String network;
    boolean connected;

    StandInPanel(Context context, String id, String mac) {
        super(SERVICE, mac);
        this.context = context;
        this.id = id;
    }

    @Override
    String name() {
        return id;
    }

    @Override
    byte[] serviceData() {
        int state = (ownerUid == null ? 0x80 : 0) | (connected ? 0x40 : 0);
        return new byte[]{(byte) state};
    }

    @Override
    List<byte[]> answer(byte[] written) {
        List<byte[]> answers = new ArrayList<>();
        try {
            JSONObject request = new JSONObject(ResponseDecoder.getReverSCWithOutSnappy(new String(written)));
            String cmd = request.optString("cmd");
            switch (cmd) {
                case "IsNewDevice":
                    answers.add(reply(cmd, ownerUid == null ? 1 : 0, null));
                    break;
                case "SetDeviceName":
                    deviceName = request.optString("name");
                    answers.add(reply(cmd, TextUtils.isEmpty(deviceName) ? 0 : 1, null));
                    break;
                case "SetDevicePassword":
                    password = request.optString("password");
                    answers.add(reply(cmd, TextUtils.isEmpty(password) ? 0 : 1, null));
                    break;
                case "VerifyDevicePassword":
                    answers.add(reply(cmd, password != null && password.equals(request.optString("password")) ? 1 : 0, null));
                    break;
                case "GetWifiList":
                    for (String ssid : visibleNetworks()) {
                        answers.add(reply(cmd, 2, ssid));
                    }
                    answers.add(reply(cmd, 1, null));
                    break;
                case "SetWifiName":
                    wifiName = request.optString("name");
                    answers.add(reply(cmd, 1, null));
                    break;
                case "SetWifiPassword":
                    answers.add(reply(cmd, 1, null));
                    break;
                case "SetIP":
                    ip = request.optString("ip");
                    answers.add(reply(cmd, 1, null));
                    break;
                case "SetNetmask":
                    netmask = request.optString("netmask");
                    answers.add(reply(cmd, 1, null));
                    break;
                case "SetGateway":
                    gateway = request.optString("gateway");
                    answers.add(reply(cmd, 1, null));
                    break;
                case "SetDNS":
                    answers.add(reply(cmd, 1, null));
                    break;
                case "SetWifi":
                    goOnline(cmd, "wifi", !TextUtils.isEmpty(wifiName) && visibleNetworks().contains(wifiName), request, answers);
                    break;
                case "SetDHCP":
                    goOnline(cmd, "dhcp", true, request, answers);
                    break;
                case "SetStaticIP":
                    goOnline(cmd, "static", !TextUtils.isEmpty(ip) && !TextUtils.isEmpty(netmask) && !TextUtils.isEmpty(gateway), request, answers);
                    break;
                case "BindDevice":
                    bind(request.optString("uid"));
                    answers.add(reply(cmd, 1, ownerUid));
                    break;
                case "StopBLE":
                    answers.add(reply(cmd, 1, null));
                    linkClosed = true;
                    break;
                default:
                    answers.add(reply(cmd, 0, null));
                    break;
            }
        } catch (JSONException | NullPointerException e) {
            // a write that does not decode to a command gets no answer
        }
        return answers;
    }

    /**
     * Answers a network command; on success the panel is bound and online, which it tells with
     * DeviceOnline carrying the owner's uid.
     */
    private void goOnline(String cmd, String mode, boolean ok, JSONObject request, List<byte[]> answers) throws JSONException {
        answers.add(reply(cmd, ok ? 1 : 0, null));
        if (ok) {
            network = mode;
            bind(request.optString("uid"));
            answers.add(reply("DeviceOnline", 1, ownerUid));
        }
    }

    /** Binds the panel to the uid, or to a new account of its own when the app has no user. */
    private void bind(String uid) {
        ownerUid = TextUtils.isEmpty(uid) ? UUID.randomUUID().toString().replace("-", "") : uid;
        if (network != null) {
            tellCloud();
        }
    }

    /** Posts the panel's id, name and owner to the cloud; a panel that can't reach it stays unknown there. */
    private void tellCloud() {
        try {
            JSONObject online = new JSONObject().put("deviceid", id).put("name", deviceName).put("uid", ownerUid);
            HttpURLConnection http = (HttpURLConnection) new URL(ServerConfig.baseUrl + "panel/online").openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(("json=" + URLEncoder.encode(ResponseDecoder.getSC(online.toString()), "UTF-8")).getBytes());
            }
            http.getResponseCode();
            http.disconnect();
        } catch (IOException | JSONException e) {
            // the cloud is not reachable
        }
    }

    /** The panel sees the Wi-Fi networks that the phone beside it sees. */
    private Set<String> visibleNetworks() {
        Set<String> ssids = new LinkedHashSet<>();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.getScanResults() != null) {
            for (ScanResult result : wifiManager.getScanResults()) {
                if (!TextUtils.isEmpty(result.SSID)) {
                    ssids.add(result.SSID);
                }
            }
        }
        return ssids;
    }

    private static byte[] reply(String cmd, int status, String result) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("cmd", cmd);
        reply.put("status", status);
        if (result != null) {
            reply.put("result", result);
        }
        return ResponseDecoder.getSC(reply.toString()).getBytes();
    }
}
