/*
 * Stand-in for the alarm cloud: the SwitchBot endpoints. Each panel keeps the SwitchBots that its
 * members collected ("switchbots", [{id, name, time}], the id being the SwitchBot's MAC address,
 * the time when it was collected in ms); the list answers them as "datas" next to the server time,
 * and the panel data (threeinone, homepage) as "switchbotdata" with their count in "switchbot".
 * Collecting, renaming and deleting one change that list and are told to the panel's WebSocket
 * listeners as /device/result COLLECT_SWITCHBOT, SET_SWITCH_BOT_NAME and DELETE_SWITCHBOT with the
 * SwitchBot's {id, name, time}.
 */
package com.syvazo.standin;

import static com.syvazo.standin.CloudStandIn.APP;
import static com.syvazo.standin.CloudStandIn.put;

import org.json.JSONArray;
import org.json.JSONObject;

final class SwitchBotEndpoints {

    private SwitchBotEndpoints() {
    }

    static void register(CloudStandIn cloud) {
        for (String path : new String[]{"/device/threeinone/v2/" + APP, "/device/homepage/v2/" + APP}) {
            CloudStandIn.Handler panelData = cloud.handler(path);
            cloud.on(path, true, call -> {
                JSONObject result = (JSONObject) panelData.handle(call);
                JSONArray bots = switchBots(cloud.memberPanel(call));
                put(result, "switchbot", bots.length());
                put(result, "switchbotdata", bots);
                return result;
            });
        }
        cloud.on("/device/listswitchbotsetting/" + APP, true, call -> {
            JSONObject result = new JSONObject();
            put(result, "datas", switchBots(cloud.memberPanel(call)));
            return new CloudStandIn.Fields(result);
        });
        cloud.on("/device/collectswitchbot/" + APP, true, call -> {
            JSONObject panel = cloud.memberPanel(call);
            synchronized (panel) {
                JSONObject bot = find(panel, call.json.optString("id"));
                if (bot == null) {
                    bot = new JSONObject();
                    put(bot, "id", call.json.optString("id"));
                    put(bot, "time", System.currentTimeMillis());
                    switchBots(panel).put(bot);
                }
                put(bot, "name", call.json.optString("name"));
                cloud.push(panel, "/device/result", "COLLECT_SWITCHBOT", "", bot);
            }
            return null;
        });
        cloud.on("/device/setswitchbot/" + APP, true, call -> {
            JSONObject panel = cloud.memberPanel(call);
            synchronized (panel) {
                JSONObject bot = find(panel, call.json.optString("id"));
                if (bot == null) {
                    throw new CloudStandIn.Failure(CloudStandIn.NOT_FOUND, "no such switchbot");
                }
                put(bot, "name", call.json.optString("name"));
                cloud.push(panel, "/device/result", "SET_SWITCH_BOT_NAME", "", bot);
            }
            return null;
        });
        cloud.on("/device/deleteswitchbot/" + APP, true, call -> {
            JSONObject panel = cloud.memberPanel(call);
            synchronized (panel) {
                JSONObject bot = find(panel, call.json.optString("id"));
                if (bot == null) {
                    throw new CloudStandIn.Failure(CloudStandIn.NOT_FOUND, "no such switchbot");
                }
                JSONArray bots = switchBots(panel);
                for (int i = 0; i < bots.length(); i++) {
                    if (bots.optJSONObject(i) == bot) {
                        bots.remove(i);
                    }
                }
                cloud.push(panel, "/device/result", "DELETE_SWITCHBOT", "", bot);
            }
            return null;
        });
    }

    private static JSONArray switchBots(JSONObject panel) {
        if (!panel.has("switchbots")) {
            put(panel, "switchbots", new JSONArray());
        }
        return panel.optJSONArray("switchbots");
    }

    private static JSONObject find(JSONObject panel, String id) {
        JSONArray bots = switchBots(panel);
        for (int i = 0; i < bots.length(); i++) {
            if (bots.optJSONObject(i).optString("id").equals(id)) {
                return bots.optJSONObject(i);
            }
        }
        return null;
    }
}
