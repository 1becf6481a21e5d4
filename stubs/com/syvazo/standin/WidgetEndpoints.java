/*
 * Stand-in for the alarm cloud: the smart widget plug-in's addon endpoints. A panel keeps its
 * addons in memory under "addons", by addontype: TIMER (timed tasks), SMARTFOLLOWING (follow
 * rules, one per arm state in "type") and ANTINTERER (the anti-interference setting), each an
 * entry {addonid, type, conf} whose conf is the json string the plug-in sends. The timer read
 * also lists the panel's smart plugs (category 3) and the offset of the panel's time zone. The
 * plug-in version request names a package that the stand-in serves: a zip, made in memory, holding
 * the plug-in's main.jsbundle, which the app downloads and unpacks into its plug-in folder.
 */
package com.syvazo.standin;

import static com.syvazo.standin.CloudStandIn.APP;
import static com.syvazo.standin.CloudStandIn.object;
import static com.syvazo.standin.CloudStandIn.put;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class WidgetEndpoints {

    private static final int SMART_PLUG = 3;
    private static final String PLUGIN_VERSION = "1.0.0";

    private WidgetEndpoints() {
    }

    static void register(CloudStandIn cloud) {
        String pluginPackage = "deviceaddon/package/" + PLUGIN_VERSION + ".zip";
        cloud.on("/deviceaddon/listaddonverbyappver/" + APP, false, call -> object(
                "addonclientversion", PLUGIN_VERSION, "androidurl", cloud.baseUrl() + pluginPackage));
        cloud.on("/" + pluginPackage, false, call -> pluginPackage());
        cloud.on("/deviceaddon/gettimerinfo/" + APP, true, call -> {
            JSONObject panel = cloud.memberPanel(call);
            JSONArray plugins = panel.optJSONArray("plugins");
            JSONArray plugs = new JSONArray();
            for (int i = 0; i < plugins.length(); i++) {
                JSONObject plugin = plugins.optJSONObject(i);
                if (plugin.optInt("category") == SMART_PLUG) {
                    plugs.put(object("pluginid", plugin.optString("id"), "name", plugin.optString("name"),
                            "on", plugin.optBoolean("enable")));
                }
            }
            String zone = panel.optJSONObject("settings").optString("timezone", "UTC");
            return object("smart_plug", plugs, "offset", TimeZone.getTimeZone(zone).getRawOffset() / 1000,
                    "addonconf", addons(panel, "TIMER"));
        });
        cloud.on("/deviceaddon/getoneconf/" + APP, true, call -> {
            JSONArray addons = addons(cloud.memberPanel(call), call.json.optString("addontype"));
            return addons.length() == 0 ? new JSONObject() : addons.optJSONObject(0);
        });
        cloud.on("/deviceaddon/listconf/" + APP, true,
                call -> addons(cloud.memberPanel(call), call.json.optString("addontype")));
        cloud.on("/deviceaddon/modifyconf/" + APP, true, call -> {
            String type = addonType(call);
            JSONArray addons = addons(cloud.memberPanel(call), type);
            // an addon is found by its id; a follow rule without one by its arm state, and the
            // single anti-interference setting by its type alone; a timer without one is new
            boolean byType = !call.json.has("addonid") && !type.equals("TIMER");
            int index = -1;
            for (int i = 0; i < addons.length(); i++) {
                JSONObject addon = addons.optJSONObject(i);
                if (addon.optString("addonid").equals(call.json.optString("addonid"))
                        || byType && call.json.optString("type").equals(addon.optString("type"))) {
                    index = i;
                }
            }
            String addonid = index < 0 ? UUID.randomUUID().toString() : addons.optJSONObject(index).optString("addonid");
            try {
                addons.put(index < 0 ? addons.length() : index, object("addonid", addonid,
                        "type", call.json.optString("type"), "conf", call.json.optString("conf")));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return addonid;
        });
        cloud.on("/deviceaddon/deleteconf/" + APP, true, call -> {
            JSONArray addons = addons(cloud.memberPanel(call), addonType(call));
            for (int i = 0; i < addons.length(); i++) {
                if (addons.optJSONObject(i).optString("addonid").equals(call.json.optString("addonid"))) {
                    addons.remove(i);
                    return null;
                }
            }
            throw new CloudStandIn.Failure(CloudStandIn.NOT_FOUND, "no such addon");
        });
    }

    /** The plug-in package: a zip holding main.jsbundle. */
    private static byte[] pluginPackage() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("main.jsbundle"));
            zip.write(("// smart widget plug-in " + PLUGIN_VERSION + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static String addonType(CloudStandIn.Call call) throws CloudStandIn.Failure {
        String type = call.json.optString("addontype");
        if (!type.equals("TIMER") && !type.equals("SMARTFOLLOWING") && !type.equals("ANTINTERER")) {
            throw new CloudStandIn.Failure(CloudStandIn.BAD_REQUEST, "unknown addon type " + type);
        }
        return type;
    }

    /** The panel's addons of the type, made empty on first use. */
    private static JSONArray addons(JSONObject panel, String type) {
        synchronized (panel) {
            JSONObject addons = panel.optJSONObject("addons");
            if (addons == null) {
                addons = new JSONObject();
                put(panel, "addons", addons);
            }
            if (!addons.has(type)) {
                put(addons, type, new JSONArray());
            }
            return addons.optJSONArray(type);
        }
    }
}
