/*
 * Stand-in for the alarm cloud: the IP camera endpoints. A panel's cameras are plugins of
 * category 0 in its "plugins": each is the camera's key as the app sends it (id, name, pid, user,
 * password, listen, talk, shake, HDmode, ...). The app lists them by category, adds or replaces
 * one (addipc, modifyipc: the key with the panel's devtoken), changes one's data (modifyipcjson:
 * the new key, encoded) and deletes one (deleteipc).
 */
package com.syvazo.standin;

import static com.syvazo.standin.CloudStandIn.APP;
import static com.syvazo.standin.CloudStandIn.object;
import static com.syvazo.standin.CloudStandIn.put;

import com.syvazo.http.ResponseDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

final class CameraEndpoints {

    private static final int CAMERA = 0;

    private CameraEndpoints() {
    }

    static void register(CloudStandIn cloud) {
        cloud.on("/device/listpluginsettingbytype/" + APP, true, call -> {
            JSONArray plugins = cloud.memberPanel(call).optJSONArray("plugins");
            JSONArray datas = new JSONArray();
            for (int i = 0; i < plugins.length(); i++) {
                if (plugins.optJSONObject(i).optInt("category") == call.json.optInt("category")) {
                    datas.put(plugins.optJSONObject(i));
                }
            }
            return new CloudStandIn.Fields(object("datas", datas));
        });
        cloud.on("/device/addipc/" + APP, true, call -> save(cloud.panelOfToken(call.uid, call.json.optString("devtoken")), call.json));
        cloud.on("/device/modifyipc/" + APP, true, call -> save(cloud.panelOfToken(call.uid, call.json.optString("devtoken")), call.json));
        cloud.on("/device/modifyipcjson/" + APP, true, call -> {
            JSONObject camera;
            try {
                camera = new JSONObject(ResponseDecoder.getReverSCWithOutSnappy(call.json.optString("ipcdata")));
            } catch (JSONException | NullPointerException e) {
                throw new CloudStandIn.Failure(CloudStandIn.BAD_REQUEST, "bad ipcdata");
            }
            if (!camera.optString("id").equals(call.json.optString("pluginid"))) {
                throw new CloudStandIn.Failure(CloudStandIn.BAD_REQUEST, "ipcdata of another camera");
            }
            return save(cloud.memberPanel(call), camera);
        });
        cloud.on("/device/deleteipc/" + APP, true, call -> {
            JSONArray plugins = cloud.panelOfToken(call.uid, call.json.optString("devtoken")).optJSONArray("plugins");
            plugins.remove(indexOf(plugins, call.json.optString("id")));
            return null;
        });
    }

    /** Adds the camera, or replaces the one with its id; the request's own fields are left out. */
    private static Object save(JSONObject panel, JSONObject request) throws CloudStandIn.Failure {
        if (request.optString("id").isEmpty()) {
            throw new CloudStandIn.Failure(CloudStandIn.BAD_REQUEST, "no camera id");
        }
        JSONObject camera = new JSONObject();
        for (Iterator<String> keys = request.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("devtoken") && !key.equals("messageid")) {
                put(camera, key, request.opt(key));
            }
        }
        put(camera, "category", CAMERA);
        JSONArray plugins = panel.optJSONArray("plugins");
        int index = indexOf(plugins, camera.optString("id"));
        try {
            plugins.put(index < 0 ? plugins.length() : index, camera);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return null;
    }

    private static int indexOf(JSONArray plugins, String id) {
        for (int i = 0; i < plugins.length(); i++) {
            if (plugins.optJSONObject(i).optString("id").equals(id)) {
                return i;
            }
        }
        return -1;
    }
}
