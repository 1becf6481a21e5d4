/*
 * Stand-in for the alarm cloud: the push endpoints. When a panel has carried out a command (arm,
 * home arm, disarm, SOS), the cloud asks the push service (the SyvazoPushManager stand-in) to
 * deliver a push to the aliases (user ids) of the panel's members: the panel's name as title, who
 * did what as text, and the data that the app's receiver reads (cmdtype, deviceid, devicename,
 * sound, the text as description and, when a door sensor of the panel was open on arming, its
 * pluginid and pluginname).
 */
package com.syvazo.standin;

import com.syvazo.dinsaferpush.core.SyvazoPushManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public final class PushEndpoints {

    private PushEndpoints() {
    }

    static void register(CloudStandIn cloud) {
        cloud.carriedOut.add(PushEndpoints::sendPush);
    }

    private static void sendPush(JSONObject panel, JSONObject event) {
        String cmd = event.optString("cmdname");
        String done = "TASK_SOS".equals(cmd) ? "raised an SOS alarm" : "TASK_DISARM".equals(cmd) ? "disarmed the panel"
                : "TASK_HOMEARM".equals(cmd) ? "home armed the panel" : "armed the panel";
        String text = event.optString("user") + " " + done;
        HashMap<String, Object> data = new HashMap<>();
        data.put("cmdtype", cmd);
        data.put("code", 1);
        data.put("deviceid", panel.optString("deviceid"));
        data.put("devicename", panel.optString("name"));
        data.put("sound", "TASK_SOS".equals(cmd) ? "sos" : "status_message");
        data.put("description", text);
        JSONArray plugins = panel.optJSONArray("plugins");
        for (int i = 0; i < plugins.length(); i++) {
            if (plugins.optJSONObject(i).optBoolean("open") && ("TASK_ARM".equals(cmd) || "TASK_HOMEARM".equals(cmd))) {
                data.put("pluginid", plugins.optJSONObject(i).optString("id"));
                data.put("pluginname", plugins.optJSONObject(i).optString("name"));
            }
        }
        for (Iterator<String> members = panel.optJSONObject("members").keys(); members.hasNext(); ) {
            SyvazoPushManager.deliver(members.next(), panel.optString("name"), text, data);
        }
    }
}
