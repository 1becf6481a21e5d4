/*
 * Stand-in for the alarm cloud: the accessory endpoints. The panel's accessories live in its
 * json "plugins": a coded plug {id, name, category, subcategory, decodeid, enable, siren_setting,
 * ipcdata} or a newer ASK accessory {id, sendid, stype, name, ...} (one with an "stype"). The
 * lists answer from them, and the panel commands for accessories (sent to /device/sendcmd) change
 * them and push their outcome over the WebSocket. The QR codes that the maker prints ("!" codes,
 * read at /pluginqrcode/scan) are added with addCode; a code that was never added is not found.
 * An ASK accessory that the panel stops hearing, or hears again, is told with keepLive.
 * The panel data (threeinone, homepage) count each kind as its list answers it, and the cameras
 * (kept by CameraEndpoints, never answered as accessories).
 */
package com.syvazo.standin;

import static com.syvazo.standin.CloudStandIn.APP;
import static com.syvazo.standin.CloudStandIn.put;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public final class AccessoryEndpoints {

    /** Subcategories of the coded door / window and vibration sensors. */
    private static final List<String> DOOR_SENSORS = Arrays.asList("0B", "50", "06", "CC", "19");
    /** ASK stypes of the door sensors, the sirens and the relays. */
    private static final List<String> ASK_DOOR_SENSORS = Arrays.asList("11", "16", "19", "1C");
    private static final List<String> ASK_SIRENS = Arrays.asList("21", "22");
    private static final String ASK_RELAY = "12";
    /** The cameras: what addipc keeps, a plug of category 0 with no subcategory nor stype. */
    private static final Predicate<JSONObject> CAMERA = plug -> !isAsk(plug) && plug.optInt("category") == 0
            && !plug.has("subcategory");
    /** The coded plugs and ASK stypes of the security accessories' list, and the coded door sensors. */
    private static final Predicate<JSONObject> SECURITY = plug -> category(0).test(plug)
            && !DOOR_SENSORS.contains(plug.optString("subcategory"));
    private static final Predicate<String> ASK_SECURITY = stype -> !ASK_DOOR_SENSORS.contains(stype)
            && !ASK_SIRENS.contains(stype) && !ASK_RELAY.equals(stype);
    private static final Predicate<JSONObject> DOOR = plug -> !isAsk(plug) && DOOR_SENSORS.contains(plug.optString("subcategory"));

    private AccessoryEndpoints() {
    }

    static void register(CloudStandIn cloud) {
        // listspecifypluginsetting: the coded plugs of one category (3 smart plugs, 4 sirens,
        // 1 keypads, 20 others), and the ASK sirens with the sirens.
        cloud.on("/device/listspecifypluginsetting/v3/" + APP, true, call -> {
            JSONObject panel = cloud.memberPanel(call);
            int category = call.json.optInt("category");
            return list(panel, category(category), category == 4 ? ASK_SIRENS::contains : stype -> false);
        });
        cloud.on("/device/listaccessorysetting/" + APP, true, call -> list(cloud.memberPanel(call), SECURITY, ASK_SECURITY));
        cloud.on("/device/listdoorsensorsetting/" + APP, true, call -> list(cloud.memberPanel(call), DOOR, ASK_DOOR_SENSORS::contains));
        cloud.on("/device/listrelaysetting/" + APP, true, call -> {
            JSONObject answer = list(cloud.memberPanel(call), plug -> false, stype -> false);
            put(answer, "datas", select(cloud.memberPanel(call), plug -> ASK_RELAY.equals(plug.optString("stype"))));
            return answer;
        });
        cloud.on("/device/listnewackplugindata/" + APP, true, call -> {
            JSONObject answer = list(cloud.memberPanel(call), plug -> false, stype -> true);
            put(answer, "datas", answer.opt("newaskdatas"));
            return answer;
        });
        for (String path : new String[]{"/device/threeinone/v2/" + APP, "/device/homepage/v2/" + APP}) {
            CloudStandIn.Handler panelData = cloud.handler(path);
            cloud.on(path, true, call -> {
                JSONObject result = (JSONObject) panelData.handle(call);
                JSONObject panel = cloud.memberPanel(call);
                put(result, "security_accessories", count(panel, SECURITY, ASK_SECURITY));
                put(result, "doorwin", doorSensors(panel));
                put(result, "rc_keypad", count(panel, category(1), stype -> false));
                put(result, "smart_plug", count(panel, category(3), stype -> false));
                put(result, "wireless_siren", count(panel, category(4), ASK_SIRENS::contains));
                put(result, "third_party_accessory", count(panel, category(20), stype -> false));
                put(result, "relay", count(panel, plug -> false, ASK_RELAY::equals));
                put(result, "ipc_camera", count(panel, CAMERA, stype -> false));
                return result;
            });
        }

        CloudStandIn.Handler panelCommand = cloud.handler("/device/sendcmd/" + APP);
        cloud.on("/device/sendcmd/" + APP, true, call -> {
            String cmd = call.json.optString("cmd");
            switch (cmd) {
                case "ADD_PLUGIN":
                case "ADD_NEWASKPLUGIN":
                case "SET_PLUGINDATA":
                case "SET_NEWASKPLUGINDATA":
                case "SET_SMART_PLUG_ENABLE":
                case "DELETE_PLUGIN":
                case "DELETE_NEWASKPLUGIN":
                case "RELAY_ACTION":
                    accessoryCommand(cloud, call, cmd);
                    return null;
                default:
                    return panelCommand.handle(call);
            }
        });
    }

    /** Prints a QR code: its scan answers the accessory's data, as json. */
    public static void addCode(CloudStandIn cloud, String code, JSONObject data) {
        cloud.on("/pluginqrcode/scan/" + APP + "/" + code + "/1", true, call -> new CloudStandIn.Plain(data));
    }

    /**
     * The panel stops hearing (online false) or hears again the ASK accessory of that sendid: it
     * keeps the accessory's keeplive, and tells its WebSocket listeners with PLUGIN_OFFLINE or
     * PLUGIN_ONLINE, {sendid, id, message}.
     */
    public static void keepLive(CloudStandIn cloud, String deviceid, String sendid, boolean online) {
        JSONObject panel = cloud.panel(deviceid);
        JSONObject result = new JSONObject();
        synchronized (panel) {
            JSONArray plugins = panel.optJSONArray("plugins");
            for (int i = 0; i < plugins.length(); i++) {
                JSONObject plug = plugins.optJSONObject(i);
                if (isAsk(plug) && sendid.equals(plug.optString("sendid"))) {
                    put(plug, "keeplive", online);
                    put(result, "id", plug.optString("id"));
                    put(result, "message", plug.optString("name") + (online ? " responds again" : " does not respond"));
                }
            }
        }
        put(result, "sendid", sendid);
        put(result, "gmtime", System.currentTimeMillis() * 1000);
        cloud.push(panel, "/device/result", online ? "PLUGIN_ONLINE" : "PLUGIN_OFFLINE", "", result);
    }

    private static void accessoryCommand(CloudStandIn cloud, CloudStandIn.Call call, String cmd) throws CloudStandIn.Failure {
        JSONObject panel = cloud.panelOfToken(call.uid, call.json.optString("devtoken"));
        JSONArray plugins = panel.optJSONArray("plugins");
        JSONObject json = call.json;
        JSONObject result = new JSONObject();
        Runnable change;
        if ("ADD_PLUGIN".equals(cmd)) {
            JSONObject plug = new JSONObject();
            put(plug, "id", json.optString("pluginid"));
            put(plug, "name", json.optString("pluginname"));
            put(plug, "category", json.optInt("category"));
            put(plug, "subcategory", json.optString("subcategory"));
            put(plug, "decodeid", json.optString("decodeid"));
            put(plug, "enable", false);
            put(plug, "siren_setting", json.optString("siren_setting"));
            put(plug, "ipcdata", json.optString("ipcdata"));
            put(result, "pluginid", plug.optString("id"));
            put(result, "category", plug.optInt("category"));
            put(result, "plugin_item_name", plug.optString("name"));
            change = () -> plugins.put(plug);
        } else if ("ADD_NEWASKPLUGIN".equals(cmd)) {
            JSONObject plug;
            try {
                plug = new JSONObject(json.optString("plugin"));
            } catch (JSONException e) {
                throw new CloudStandIn.Failure(CloudStandIn.BAD_REQUEST, "not an accessory");
            }
            result = plug;
            change = () -> plugins.put(plug);
        } else {
            String id = json.has("pluginid") ? json.optString("pluginid") : json.optString("id");
            JSONObject plug = null;
            for (int i = 0; i < plugins.length(); i++) {
                JSONObject candidate = plugins.optJSONObject(i);
                if (candidate.optString("id").equals(id) || !json.optString("sendid").isEmpty()
                        && candidate.optString("sendid").equals(json.optString("sendid"))) {
                    plug = candidate;
                }
            }
            if (plug == null) {
                throw new CloudStandIn.Failure(CloudStandIn.NOT_FOUND, "no such accessory");
            }
            final JSONObject target = plug;
            put(result, "pluginid", plug.optString("id"));
            put(result, "id", plug.optString("id"));
            put(result, "sendid", plug.optString("sendid"));
            put(result, "stype", plug.optString("stype"));
            put(result, "category", plug.optInt("category"));
            if ("SET_PLUGINDATA".equals(cmd) || "SET_NEWASKPLUGINDATA".equals(cmd)) {
                String name = json.has("plugin_item_name") ? json.optString("plugin_item_name") : json.optString("name");
                put(result, "plugin_item_name", name);
                put(result, "name", name);
                change = () -> put(target, "name", name);
            } else if ("SET_SMART_PLUG_ENABLE".equals(cmd)) {
                boolean on = json.optInt("plugin_item_smart_plug_enable") == 1;
                put(result, "plugin_item_smart_plug_enable", json.optInt("plugin_item_smart_plug_enable"));
                change = () -> put(target, "enable", on);
            } else if ("RELAY_ACTION".equals(cmd)) {
                put(result, "action", json.optString("action"));
                change = () -> put(target, "action", json.optString("action"));
            } else {
                change = () -> {
                    for (int i = 0; i < plugins.length(); i++) {
                        if (plugins.optJSONObject(i) == target) {
                            plugins.remove(i);
                        }
                    }
                };
            }
        }
        cloud.carryOutLater(panel, cmd, json.optString("messageid"), change, result);
    }

    /** {gmtime, datas: the coded plugs taken, newaskdatas: {stype: [ASK accessories taken]}}. */
    private static JSONObject list(JSONObject panel, Predicate<JSONObject> coded, Predicate<String> askType) {
        JSONObject answer = new JSONObject();
        JSONObject ask = new JSONObject();
        synchronized (panel) {
            JSONArray plugins = panel.optJSONArray("plugins");
            for (int i = 0; i < plugins.length(); i++) {
                JSONObject plug = plugins.optJSONObject(i);
                if (isAsk(plug) && askType.test(plug.optString("stype"))) {
                    if (!ask.has(plug.optString("stype"))) {
                        put(ask, plug.optString("stype"), new JSONArray());
                    }
                    ask.optJSONArray(plug.optString("stype")).put(plug);
                }
            }
            put(answer, "datas", select(panel, coded));
        }
        put(answer, "gmtime", System.currentTimeMillis() * 1000);
        put(answer, "newaskdatas", ask);
        return answer;
    }

    private static JSONArray select(JSONObject panel, Predicate<JSONObject> taken) {
        JSONArray selected = new JSONArray();
        synchronized (panel) {
            JSONArray plugins = panel.optJSONArray("plugins");
            for (int i = 0; i < plugins.length(); i++) {
                if (taken.test(plugins.optJSONObject(i))) {
                    selected.put(plugins.optJSONObject(i));
                }
            }
        }
        return selected;
    }

    /** The coded plugs of one category, cameras left out. */
    private static Predicate<JSONObject> category(int category) {
        return plug -> !isAsk(plug) && !CAMERA.test(plug) && plug.optInt("category") == category;
    }

    /** How many door sensors the panel has, as its door sensor list answers them. */
    static int doorSensors(JSONObject panel) {
        return count(panel, DOOR, ASK_DOOR_SENSORS::contains);
    }

    /** How many of the panel's accessories a list with these rules answers. */
    private static int count(JSONObject panel, Predicate<JSONObject> coded, Predicate<String> askType) {
        return select(panel, plug -> isAsk(plug) ? askType.test(plug.optString("stype")) : coded.test(plug)).length();
    }

    private static boolean isAsk(JSONObject plug) {
        return plug.has("stype");
    }
}
