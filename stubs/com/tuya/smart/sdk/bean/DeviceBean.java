/*
 * Stand-in for the Tuya SDK: a device of the account with its id, product, name and online state.
 */
package com.tuya.smart.sdk.bean;

import com.tuya.smart.sdk.TuyaUser;

import java.util.Map;

public class DeviceBean {

    private final String devId;
    private final String productId;
    private String name;
    private Boolean isOnline = true;

    public DeviceBean(String devId, String productId, String name) {
        this.devId = devId;
        this.productId = productId;
        this.name = name;
    }

    public String getDevId() {
        return devId;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The device's data points as the cloud holds them now. */
    public Map<String, Object> getDps() {
        return TuyaUser.getDeviceInstance().getDps(devId);
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }
}
