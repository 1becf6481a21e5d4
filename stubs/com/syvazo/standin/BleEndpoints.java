/*
 * Stand-in for the alarm cloud: the endpoints of adding a panel over Bluetooth. The app does not
 * bind a panel itself: the panel, once it is bound and on a network, posts its id, name and the
 * uid it was bound to (the FastBle stand-in's StandInPanel does so), and the app then finds the
 * panel in the user's device list when it signs in again after DeviceOnline.
 */
package com.syvazo.standin;

import org.json.JSONException;
import org.json.JSONObject;

final class BleEndpoints {

    private BleEndpoints() {
    }

    static void register(CloudStandIn cloud) {
        // A panel that the cloud does not know yet gets the uid as its owner; a known one gets
        // the uid as a further owner, under the panel's new name.
        cloud.on("/panel/online", false, call -> {
            String deviceid = call.json.optString("deviceid");
            String uid = call.json.optString("uid");
            if (deviceid.isEmpty() || uid.isEmpty()) {
                throw new CloudStandIn.Failure(CloudStandIn.BAD_REQUEST, "no panel or user");
            }
            JSONObject panel = cloud.panel(deviceid);
            if (panel == null) {
                cloud.addPanel(uid, deviceid, call.json.optString("name"));
                return null;
            }
            try {
                panel.optJSONObject("members").put(uid, 30);
                panel.put("name", call.json.optString("name", panel.optString("name")));
            } catch (JSONException e) {
                throw new CloudStandIn.Failure(CloudStandIn.BAD_REQUEST, e.getMessage());
            }
            return null;
        });
    }
}
