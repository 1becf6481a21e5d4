/*
 * Stand-in for the Tuya SDK: the devices of the signed-in account.
 */
package com.tuya.smart.sdk.bean;

import java.util.List;

public class TuyaListBean {

    private final List<DeviceBean> deviceBeen;

    public TuyaListBean(List<DeviceBean> deviceBeen) {
        this.deviceBeen = deviceBeen;
    }

    public List<DeviceBean> getDeviceBeen() {
        return deviceBeen;
    }
}
