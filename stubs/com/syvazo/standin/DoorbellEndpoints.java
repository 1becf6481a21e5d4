/*
 * Stand-in for the alarm cloud: the doorbell endpoints. A panel's visual doorbells live in its json
 * "doorbells" [{id, name, ...the data of the doorbell's QR code}], the pictures they took in
 * "doorbellcaptures" [{id, img, doorbellname, recordtime (ns)}]. Doorbells are added, renamed,
 * deleted and listed; a doorbell that rings (ring) takes a picture and the panel pushes it to the
 * app; pictures are listed newest first, a page older than the time asked for, and deleted. The
 * panel data (threeinone, homepage) count the doorbells in "doorbell".
 */
package com.syvazo.standin;

import static com.syvazo.standin.CloudStandIn.APP;
import static com.syvazo.standin.CloudStandIn.put;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DoorbellEndpoints {


    private DoorbellEndpoints() {
    }

    static void register(CloudStandIn cloud) {
        for (String path : new String[]{"/device/threeinone/v2/" + APP, "/device/homepage/v2/" + APP}) {
            CloudStandIn.Handler panelData = cloud.handler(path);
            cloud.on(path, true, call -> {
                JSONObject result = (JSONObject) panelData.handle(call);
                put(result, "doorbell", list(cloud.panel(call.json.optString("deviceid")), "doorbells").length());
                return result;
            });
        }
        cloud.on("/device/listdoorbelldata/" + APP, true, call -> {
            JSONObject result = new JSONObject();
            put(result, "gmtime", System.currentTimeMillis() * 1000);
            put(result, "doorbelldata", list(cloud.memberPanel(call), "doorbells"));
            return result;
        });
        cloud.on("/device/adddoorbell/" + APP, true, call -> {
            JSONObject panel = cloud.panelOfToken(call.uid, call.json.optString("devtoken"));
            JSONObject doorbell = new JSONObject();
            for (Iterator<String> keys = call.json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!"devtoken".equals(key)) {
                    put(doorbell, key, call.json.opt(key));
                }
            }
            synchronized (panel) {
                if (find(list(panel, "doorbells"), call.json.optString("id")) >= 0) {
                    throw new CloudStandIn.Failure(CloudStandIn.BAD_REQUEST, "doorbell already added");
                }
                list(panel, "doorbells").put(doorbell);
            }
            return null;
        });
        cloud.on("/device/modifydoorbell/" + APP, true, call -> {
            JSONObject panel = cloud.panelOfToken(call.uid, call.json.optString("devtoken"));
            synchronized (panel) {
                JSONArray doorbells = list(panel, "doorbells");
                put(doorbells.optJSONObject(found(doorbells, call.json.optString("id"))), "name", call.json.optString("name"));
            }
            return null;
        });
        cloud.on("/device/deletedoorbell/" + APP, true, call -> remove(cloud, call, "doorbells"));
        cloud.on("/device/deletedoorbellcapture/" + APP, true, call -> remove(cloud, call, "doorbellcaptures"));
        cloud.on("/device/listdoorbellcapture/" + APP, true, call -> {
            JSONObject panel = cloud.memberPanel(call);
            List<JSONObject> older = new ArrayList<>();
            synchronized (panel) {
                JSONArray captures = list(panel, "doorbellcaptures");
                for (int i = 0; i < captures.length(); i++) {
                    if (captures.optJSONObject(i).optLong("recordtime") < call.json.optLong("timestamp")) {
                        older.add(captures.optJSONObject(i));
                    }
                }
            }
            older.sort((a, b) -> Long.compare(b.optLong("recordtime"), a.optLong("recordtime")));
            return new JSONArray(older.subList(0, Math.min(older.size(), call.json.optInt("limit", older.size()))));
        });
    }

    /**
     * The doorbell id of the panel deviceid rings: it takes a picture, stored under img, and the
     * panel tells the app (DOORBELL_CAPTURE {img, message}).
     */
    public static void ring(CloudStandIn cloud, String deviceid, String id, String img) {
        JSONObject panel = cloud.panel(deviceid);
        JSONObject capture = new JSONObject();
        synchronized (panel) {
            JSONArray doorbells = list(panel, "doorbells");
            put(capture, "id", img);
            put(capture, "img", img);
            put(capture, "doorbellname", doorbells.optJSONObject(find(doorbells, id)).optString("name"));
            put(capture, "recordtime", System.currentTimeMillis() * 1000000);
            list(panel, "doorbellcaptures").put(capture);
        }
        JSONObject rang = new JSONObject();
        put(rang, "img", img);
        put(rang, "message", capture.optString("doorbellname") + " is ringing");
        cloud.push(panel, "/device/result", "DOORBELL_CAPTURE", "", rang);
    }

    private static Object remove(CloudStandIn cloud, CloudStandIn.Call call, String key) throws CloudStandIn.Failure {
        JSONObject panel = cloud.panelOfToken(call.uid, call.json.optString("devtoken"));
        synchronized (panel) {
            list(panel, key).remove(found(list(panel, key), call.json.optString("id")));
        }
        return null;
    }

    private static JSONArray list(JSONObject panel, String key) {
        if (!panel.has(key)) {
            put(panel, key, new JSONArray());
        }
        return panel.optJSONArray(key);
    }

    private static int find(JSONArray items, String id) {
        for (int i = 0; i < items.length(); i++) {
            if (items.optJSONObject(i).optString("id").equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static int found(JSONArray items, String id) throws CloudStandIn.Failure {
        int index = find(items, id);
        if (index < 0) {
            throw new CloudStandIn.Failure(CloudStandIn.NOT_FOUND, "no such doorbell");
        }
        return index;
    }
}
