/*
 * Stand-in for the alarm cloud: the panel command endpoints beyond CloudStandIn's own. Arming or
 * home arming a panel whose door sensors are open (plugins with "open": true) is not carried out
 * unless the command says force: the panel answers on the WebSocket with /device/result, its
 * {force: true, plugins: [{id, name}]} list of the open ones, and the app asks the user whether to
 * go on. A panel that goes offline tells its WebSocket listeners with /device/offline; its pings
 * (round trip, battery, network) come as /device/ping.
 */
package com.syvazo.standin;

import static com.syvazo.standin.CloudStandIn.APP;
import static com.syvazo.standin.CloudStandIn.object;
import static com.syvazo.standin.CloudStandIn.put;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class PanelEndpoints {

    private static final String SENDCMD = "/device/sendcmd/" + APP;
    private static final ScheduledExecutorService PANEL_CLOCK = Executors.newSingleThreadScheduledExecutor();

    private PanelEndpoints() {
    }

    static void register(CloudStandIn cloud) {
        CloudStandIn.Handler carryOut = cloud.handler(SENDCMD);
        cloud.on(SENDCMD, true, call -> {
            String cmd = call.json.optString("cmd");
            if (call.json.optBoolean("force") || !("TASK_ARM".equals(cmd) || "TASK_HOMEARM".equals(cmd))) {
                return carryOut.handle(call);
            }
            JSONObject panel = cloud.panelOfToken(call.uid, call.json.optString("devtoken"));
            JSONArray open = new JSONArray();
            JSONArray plugins = panel.optJSONArray("plugins");
            for (int i = 0; i < plugins.length(); i++) {
                if (plugins.optJSONObject(i).optBoolean("open")) {
                    open.put(object("id", plugins.optJSONObject(i).optString("id"), "name", plugins.optJSONObject(i).optString("name")));
                }
            }
            if (open.length() == 0) {
                return carryOut.handle(call);
            }
            JSONObject result = object("force", true, "plugins", open);
            put(result, "gmtime", System.currentTimeMillis() * 1000);
            String messageId = call.json.optString("messageid");
            PANEL_CLOCK.schedule(() -> cloud.push(panel, "/device/result", cmd, messageId, result), 100, TimeUnit.MILLISECONDS);
            return null;
        });
    }

    /** The panel goes offline: its WebSocket listeners are told so. */
    public static void goOffline(CloudStandIn cloud, String deviceid) {
        cloud.push(cloud.panel(deviceid), "/device/offline", "", "", new JSONObject());
    }

    /** The panel reports a ping: its round trip in nanoseconds, its battery level and that it charges on Wi-Fi.
     *  The cloud keeps the ping, and the panel's state that it tells, for the panel data. */
    public static void ping(CloudStandIn cloud, String deviceid, long pingduration, int batterylevel) {
        JSONObject ping = object("pingduration", pingduration, "pingtime", System.currentTimeMillis() * 1000000L);
        put(ping, "ischarge", true);
        put(ping, "batterylevel", batterylevel);
        put(ping, "nettype", 1);
        JSONObject panel = cloud.panel(deviceid);
        synchronized (panel) {
            panel.optJSONArray("pings").put(object("pingduration", pingduration, "pingtime", ping.opt("pingtime")));
            for (String key : new String[]{"ischarge", "batterylevel", "nettype"}) {
                put(panel.optJSONObject("settings"), key, ping.opt(key));
            }
        }
        cloud.push(panel, "/device/ping", "", "", ping);
    }
}
