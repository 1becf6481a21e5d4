/*
 * Stand-in for the Tuya SDK: the progress and result of a pairing.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaSmartActivatorListener {

    void onError(String code, String error);

    void onActiveSuccess(DeviceBean deviceBean);

    void onStep(String step, Object data);
}
