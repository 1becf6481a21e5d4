/*
 * Stand-in for the Tuya SDK: the pairing token, or why there is none.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaActivatorGetToken {

    void onSuccess(String token);

    void onFailure(String code, String error);
}
