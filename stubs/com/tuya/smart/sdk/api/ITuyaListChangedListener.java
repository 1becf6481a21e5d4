/*
 * Stand-in for the Tuya SDK: told when the account's device list changes.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TuyaListBean;

public interface ITuyaListChangedListener {

    void onDeviceChanged(TuyaListBean tuyaListBean);
}
