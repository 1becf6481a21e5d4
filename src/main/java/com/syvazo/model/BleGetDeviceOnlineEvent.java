/*
 * An event holding the answer as unparsed text, so a receiver parses it itself.
 */
package com.syvazo.model;

/**
 * Posted when the panel answers BindDevice or DeviceOnline over Bluetooth with status 1; carries
 * the raw JSON text of the answer.
 */
public class BleGetDeviceOnlineEvent {
    private String jsonData;

    /**
     * No setter exists, so the text stays as it was passed in here.
     */
    public BleGetDeviceOnlineEvent(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getJsonData() {
        return jsonData;
    }
}
