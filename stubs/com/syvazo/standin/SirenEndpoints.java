/*
 * Stand-in for the alarm cloud: the siren endpoints. A siren among the panel's accessories keeps
 * its settings in its json: a coded siren (found by "id") in "siren_setting", an ASK siren (found
 * by "sendid") in "advancesetting". The panel commands that set them (sent to /device/sendcmd)
 * change that field and push on /device/result the siren and its new settings, which the lists
 * then answer after a reload.
 */
package com.syvazo.standin;

import static com.syvazo.standin.CloudStandIn.put;

import org.json.JSONArray;
import org.json.JSONObject;

final class SirenEndpoints {

    private SirenEndpoints() {
    }

    static void register(CloudStandIn cloud) {
        cloud.onCommand("SET_WIRELESS_SIREN_ADVANCED_SETTING", (panel, call) -> {
            String setting = call.json.optString("siren_setting");
            put(siren(panel, "id", call.json.optString("pluginid")), "siren_setting", setting);
            JSONObject result = new JSONObject();
            put(result, "pluginid", call.json.optString("pluginid"));
            put(result, "plugin_item_wireless_siren_advanced_setting", setting);
            return result;
        });
        cloud.onCommand("SET_NEWASKSIRENDATA", (panel, call) -> {
            String setting = call.json.optString("advancesetting");
            put(siren(panel, "sendid", call.json.optString("sendid")), "advancesetting", setting);
            JSONObject result = new JSONObject();
            put(result, "sendid", call.json.optString("sendid"));
            put(result, "stype", call.json.optString("stype"));
            put(result, "advancesetting", setting);
            return result;
        });
    }

    /** The panel's accessory whose key holds the value, else NOT_FOUND. */
    private static JSONObject siren(JSONObject panel, String key, String value) throws CloudStandIn.Failure {
        JSONArray plugins = panel.optJSONArray("plugins");
        for (int i = 0; i < plugins.length(); i++) {
            if (!value.isEmpty() && value.equals(plugins.optJSONObject(i).optString(key))) {
                return plugins.optJSONObject(i);
            }
        }
        throw new CloudStandIn.Failure(CloudStandIn.NOT_FOUND, "no such siren");
    }
}
