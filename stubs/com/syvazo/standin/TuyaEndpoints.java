/*
 * Stand-in for the alarm cloud: the Tuya endpoints. Each panel keeps the Tuya account that the
 * app signs in with ("tuya" in its settings, which the panel data hands out): the app registers
 * an account at the Tuya cloud when the panel has none (no passwd) and stores it here, then
 * reports the Tuya uid it signed in as.
 */
package com.syvazo.standin;

import static com.syvazo.standin.CloudStandIn.APP;
import static com.syvazo.standin.CloudStandIn.put;

import org.json.JSONObject;

final class TuyaEndpoints {

    /** The Tuya region (country code) of the panels that this cloud serves. */
    static final String COUNTRY_CODE = "1";

    private TuyaEndpoints() {
    }

    static void register(CloudStandIn cloud) {
        cloud.on("/device/settuyaaccount/" + APP, true, call -> {
            JSONObject tuya = account(cloud, call);
            put(tuya, "username", call.json.optString("username"));
            put(tuya, "passwd", call.json.optString("passwd"));
            put(tuya, "countrycode", call.json.optString("countrycode"));
            put(tuya, "uid", call.json.optString("uid"));
            return null;
        });
        cloud.on("/tuya/setuid/" + APP, true, call -> {
            put(account(cloud, call), "uid", call.json.optString("uid"));
            return null;
        });
    }

    /** The empty account of a new panel: the app registers one when there is no passwd. */
    static JSONObject noAccount() {
        JSONObject tuya = new JSONObject();
        put(tuya, "username", "");
        put(tuya, "passwd", "");
        put(tuya, "countrycode", COUNTRY_CODE);
        put(tuya, "uid", "");
        return tuya;
    }

    /** The Tuya account of the panel that the request's devicetoken names. */
    private static JSONObject account(CloudStandIn cloud, CloudStandIn.Call call) throws CloudStandIn.Failure {
        JSONObject panel = cloud.panelOfToken(call.uid, call.json.has("devtoken")
                ? call.json.optString("devtoken") : call.json.optString("token"));
        return panel.optJSONObject("settings").optJSONObject("tuya");
    }
}
