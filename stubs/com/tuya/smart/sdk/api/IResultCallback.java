/*
 * Stand-in for the Tuya SDK: the result of a call that returns nothing.
 */
package com.tuya.smart.sdk.api;

public interface IResultCallback {

    void onSuccess();

    void onError(String code, String error);
}
