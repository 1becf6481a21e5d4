/*
 * Stand-in for the alarm cloud: the panel settings endpoints. A panel keeps its settings in memory
 * (the homepage fields under "settings", the rest beside them in the panel); the settings screens
 * read them here, change them with panel commands through /device/sendcmd, whose outcome is pushed
 * on /device/result, and the members and sharing endpoints read and change the panel's members.
 */
package com.syvazo.standin;

import static com.syvazo.standin.CloudStandIn.APP;
import static com.syvazo.standin.CloudStandIn.object;
import static com.syvazo.standin.CloudStandIn.put;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;

final class SettingsEndpoints {

    private static final SecureRandom random = new SecureRandom();
    /** The time zones a panel can take. */
    private static final JSONArray TIME_ZONES = new JSONArray(java.util.Arrays.asList("UTC", "Europe/London",
            "Europe/Berlin", "America/New_York", "Asia/Shanghai"));

    private SettingsEndpoints() {
    }

    /** The settings a new panel starts with. */
    static void setUp(JSONObject panel) {
        JSONObject settings = panel.optJSONObject("settings");
        JSONObject advanced = new JSONObject();
        put(advanced, "exitdelay", 30);
        put(advanced, "entrydelay", 30);
        put(advanced, "sirenduration", 3);
        put(advanced, "exitdelaysound", true);
        put(advanced, "entrydelaysound", true);
        put(advanced, "currenthardwareversion", "1.0/1.0");
        put(advanced, "newhardwareversion", "1.0/1.0");
        put(settings, "advanced_setting", advanced);
        put(settings, "exitdelayoptions", new JSONArray(java.util.Arrays.asList(0, 30, 60, 120, 300)));
        put(settings, "sirentimeoptions", new JSONArray(java.util.Arrays.asList(0, 1, 3, 5, 10)));
        put(settings, "timezone", "UTC");
        put(panel, "password", "0000");
        put(panel, "readytoarm", false);
        put(panel, "devicetext", "");
        put(panel, "sos", object("enable", false, "password", false, "sms", ""));
        put(panel, "sound", object("ison", true, "offline_sms", false));
        put(panel, "contactid", object("enable", false, "contactidcode", "", "countrycode", "", "phone", ""));
        JSONArray cms = new JSONArray();
        cms.put(object("protocol_name", "SIA", "info", new JSONObject()));
        put(panel, "cms", cms);
        put(panel, "sharecodes", new JSONObject());
    }

    static void register(CloudStandIn cloud) {
        // ---- reads ----
        cloud.on("/device/exitdelaytime/" + APP, true, call -> {
            JSONObject settings = cloud.memberPanel(call).optJSONObject("settings");
            JSONObject advanced = settings.optJSONObject("advanced_setting");
            return object("options", settings.opt("exitdelayoptions"), "time", advanced.opt("exitdelay"),
                    "exitdelaysound", advanced.opt("exitdelaysound"));
        });
        cloud.on("/device/sirentime/" + APP, true, call -> {
            JSONObject settings = cloud.memberPanel(call).optJSONObject("settings");
            return object("options", settings.opt("sirentimeoptions"),
                    "time", settings.optJSONObject("advanced_setting").opt("sirenduration"));
        });
        cloud.on("/device/listentrydelaysetting/v3/" + APP, true, call -> {
            JSONObject advanced = cloud.memberPanel(call).optJSONObject("settings").optJSONObject("advanced_setting");
            return object("plugins", zones(cloud.memberPanel(call), "entrydelayenable"), "thirdpartyplugins", new JSONArray(),
                    "newaskplugin", new JSONArray(),
                    "time", advanced.opt("entrydelay"), "entrydelaysound", advanced.opt("entrydelaysound"));
        });
        cloud.on("/device/listhomearmsetting/v3/" + APP, true, call -> {
            return object("homearmsetting", zones(cloud.memberPanel(call), "homearmenable"), "newaskplugin", new JSONArray(),
                    "thirdpartyhomearmsetting", new JSONArray());
        });
        cloud.on("/device/getrdasetting/" + APP, true,
                call -> object("enable", cloud.memberPanel(call).opt("readytoarm"), "count", AccessoryEndpoints.doorSensors(cloud.memberPanel(call)), "url", ""));
        cloud.on("/device/getdevicetext/" + APP, true, call -> object("lang", cloud.memberPanel(call).opt("devicetext")));
        cloud.on("/device/getintimidationalarmsetting/" + APP, true, call -> cloud.memberPanel(call).optJSONObject("sos"));
        cloud.on("/device/get-advanced-settings/" + APP, true, call -> cloud.memberPanel(call).optJSONObject("sound"));
        cloud.on("/device/getciddata/" + APP, true, call -> cloud.memberPanel(call).optJSONObject("contactid"));
        cloud.on("/device/getcmsdata/" + APP, true, call -> cloud.memberPanel(call).optJSONArray("cms"));
        cloud.on("/device/gettimezonesetting/" + APP, true, call -> object("options", TIME_ZONES,
                "timezone", cloud.memberPanel(call).optJSONObject("settings").opt("timezone")));

        // ---- panel commands ----
        cloud.onCommand("SET_EXITDELAY", (panel, call) -> {
            delayInRange(panel, call);
            JSONObject advanced = panel.optJSONObject("settings").optJSONObject("advanced_setting");
            put(advanced, "exitdelay", call.json.optInt("time"));
            put(advanced, "exitdelaysound", call.json.optBoolean("exitdelaysound"));
            return null;
        });
        cloud.onCommand("SET_SIRENTIME", (panel, call) -> {
            put(panel.optJSONObject("settings").optJSONObject("advanced_setting"), "sirenduration", call.json.optInt("time"));
            return null;
        });
        CloudStandIn.Command delays = (panel, call) -> {
            JSONObject settings = panel.optJSONObject("settings");
            String flag = "homearmenable";
            if ("SET_ENTRYDELAY".equals(call.json.optString("cmd"))) {
                delayInRange(panel, call);
                put(settings.optJSONObject("advanced_setting"), "entrydelay", call.json.optInt("time"));
                put(settings.optJSONObject("advanced_setting"), "entrydelaysound", call.json.optBoolean("entrydelaysound"));
                flag = "entrydelayenable";
            } else {
                put(settings, "hashomearmset", true);
            }
            JSONArray datas;
            try {
                datas = new JSONArray(call.json.optString("datas", "[]"));
            } catch (JSONException e) {
                throw new CloudStandIn.Failure(CloudStandIn.BAD_REQUEST, "bad datas");
            }
            JSONArray plugins = panel.optJSONArray("plugins");
            for (int i = 0; i < datas.length(); i++) {
                for (int j = 0; j < plugins.length(); j++) {
                    if (plugins.optJSONObject(j).optString("id").equals(datas.optJSONObject(i).optString("id"))) {
                        put(plugins.optJSONObject(j), flag, datas.optJSONObject(i).optBoolean(flag));
                    }
                }
            }
            return null;
        };
        cloud.onCommand("SET_ENTRYDELAY", delays);
        cloud.onCommand("SET_HOMEARM", delays);
        cloud.onCommand("SET_PASSWORD", (panel, call) -> {
            put(panel, "password", call.json.optString("password"));
            return null;
        });
        cloud.onCommand("SET_READYTOARM", (panel, call) -> {
            put(panel, "readytoarm", call.json.optBoolean("enable"));
            return object("gmtime", System.currentTimeMillis() * 1000, "data", call.json.optBoolean("enable"));
        });
        cloud.onCommand("SET_DEVICE_TEXT", (panel, call) -> {
            put(panel, "devicetext", call.json.optString("lang"));
            put(panel.optJSONObject("settings"), "hasdevicetextset", true);
            return null;
        });
        cloud.onCommand("SET_DEVICE_TIMEZONE", (panel, call) -> {
            put(panel.optJSONObject("settings"), "timezone", call.json.optString("timezone"));
            return null;
        });
        cloud.onCommand("SET_DEVICE_TEXT_NEW", (panel, call) -> {
            put(panel, "devicetext", call.json.optString("lang"));
            put(panel.optJSONObject("settings"), "hasdevicetextset", true);
            return null;
        });
        cloud.onCommand("SET_INTIMIDATIONALARM_DATA_ON", (panel, call) -> {
            put(panel, "sos", object("enable", true, "password", true, "sms", call.json.optString("pushliterary")));
            put(panel, "sospassword", call.json.optString("password"));
            put(panel.optJSONObject("settings"), "hassostextset", true);
            return null;
        });
        cloud.onCommand("SET_INTIMIDATIONALARM_ENABLE", (panel, call) -> {
            put(panel.optJSONObject("sos"), "enable", call.json.optBoolean("enable"));
            return null;
        });
        cloud.onCommand("SET_INTIMIDATIONALARM_PASSWORD", (panel, call) -> {
            put(panel, "sospassword", call.json.optString("password"));
            return null;
        });
        cloud.onCommand("SET_INTIMIDATIONALARM_PUSH_TXT", (panel, call) -> {
            put(panel.optJSONObject("sos"), "sms", call.json.optString("pushliterary"));
            return null;
        });
        cloud.onCommand("SET_CONTACTID", (panel, call) -> {
            JSONObject contactId = panel.optJSONObject("contactid");
            for (String key : new String[]{"enable", "contactidcode", "countrycode", "phone"}) {
                put(contactId, key, call.json.opt(key));
            }
            return null;
        });
        cloud.onCommand("SET_CMS_INFO", (panel, call) -> {
            JSONArray cms = panel.optJSONArray("cms");
            for (int i = 0; i < cms.length(); i++) {
                if (cms.optJSONObject(i).optString("protocol_name").equals(call.json.optString("protocol_name"))) {
                    put(cms.optJSONObject(i), "info", call.json.optJSONObject("info"));
                }
            }
            return null;
        });

        // ---- members and sharing ----
        cloud.on("/device/modifydevicecontact/v2/" + APP, true, call -> {
            JSONObject panel = cloud.memberPanel(call);
            String uid = call.json.optString("uid");
            if (!panel.optJSONObject("members").has(uid)) {
                throw new CloudStandIn.Failure(CloudStandIn.NOT_FOUND, "no such member");
            }
            put(panel.optJSONObject("members"), uid, call.json.optInt("newpermission"));
            JSONObject flags = ContactsEndpoints.memberFlags(panel, uid);
            for (String key : new String[]{"call", "call_sys", "call_info", "call_sos", "push", "push_sys", "push_info",
                    "push_sos", "sms", "sms_sys", "sms_info", "sms_sos"}) {
                put(flags, key, call.json.optBoolean(key));
            }
            return null;
        });
        cloud.on("/device/generatesharecode/" + APP, true, call -> {
            JSONObject panel = cloud.memberPanel(call);
            byte[] bytes = new byte[8];
            random.nextBytes(bytes);
            StringBuilder code = new StringBuilder();
            for (byte b : bytes) {
                code.append(String.format("%02x", b & 0xff));
            }
            put(panel.optJSONObject("sharecodes"), code.toString(), call.json.optInt("newuserpermission"));
            return code.toString();
        });
        cloud.on("/auth/modifyuidpsw/" + APP, true, call -> {
            String uid = call.json.optString("uid");
            Map<String, JSONObject> users = cloud.users();
            if (users.containsKey(uid) && !uid.equals(call.uid)) {
                throw new CloudStandIn.Failure(CloudStandIn.BAD_REQUEST, "account exists");
            }
            JSONObject user = users.remove(call.uid);
            put(user, "uid", uid);
            put(user, "password", call.json.optString("password"));
            users.put(uid, user);
            cloud.sessions().replaceAll((token, owner) -> owner.equals(call.uid) ? uid : owner);
            for (String deviceid : cloud.deviceIds()) {
                JSONObject members = cloud.panel(deviceid).optJSONObject("members");
                if (members.has(call.uid)) {
                    put(members, uid, members.remove(call.uid));
                }
            }
            String token = null;
            for (Map.Entry<String, String> session : cloud.sessions().entrySet()) {
                if (session.getValue().equals(uid)) {
                    token = session.getKey();
                }
            }
            return object("uid", uid, "token", token);
        });
    }

    /** The panel's zones (the plugins with a subcategory) as {id, name, subcategory, flag}. */
    private static JSONArray zones(JSONObject panel, String flag) {
        JSONArray zones = new JSONArray();
        JSONArray plugins = panel.optJSONArray("plugins");
        for (int i = 0; i < plugins.length(); i++) {
            JSONObject plugin = plugins.optJSONObject(i);
            if (plugin.has("subcategory")) {
                zones.put(object("id", plugin.opt("id"), "name", plugin.opt("name"),
                        "subcategory", plugin.opt("subcategory"), flag, plugin.optBoolean(flag)));
            }
        }
        return zones;
    }

    /** The panel takes a delay from none up to its longest delay option. */
    private static void delayInRange(JSONObject panel, CloudStandIn.Call call) throws CloudStandIn.Failure {
        JSONArray options = panel.optJSONObject("settings").optJSONArray("exitdelayoptions");
        int time = call.json.optInt("time");
        if (time < 0 || time > options.optInt(options.length() - 1)) {
            throw new CloudStandIn.Failure(CloudStandIn.BAD_REQUEST, "delay out of range");
        }
    }
}
