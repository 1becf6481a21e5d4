/*
 * An event wrapping an answer that is already parsed into a JSONObject.
 */
package com.syvazo.model;

import org.json.JSONObject;

/**
 * Carries any other command answer that the panel sends over Bluetooth.
 */
public class BleSendCMDWithDataEvent {
    private JSONObject jsonObject;

    public BleSendCMDWithDataEvent(JSONObject jsonObject) {
        // Stores the reference it is given, so sender and receivers share one object.
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
