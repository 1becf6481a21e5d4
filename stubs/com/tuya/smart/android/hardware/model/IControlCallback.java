/*
 * Stand-in for the Tuya SDK: the result of a command sent to a device.
 */
package com.tuya.smart.android.hardware.model;

public interface IControlCallback {

    void onSuccess();

    void onError(String code, String error);
}
