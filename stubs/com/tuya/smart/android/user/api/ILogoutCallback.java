/*
 * Stand-in for the Tuya SDK: the result of a logout.
 */
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {

    void onSuccess();

    void onError(String code, String error);
}
