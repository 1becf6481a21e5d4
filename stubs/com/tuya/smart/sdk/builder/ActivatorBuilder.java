/*
 * Stand-in for the Tuya SDK: the settings of a pairing (the Wi-Fi to join, token, timeout in
 * seconds, listener).
 */
package com.tuya.smart.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/**
 * Each setter only stores its pairing setting in a public field and returns the builder for
 * chaining, with no check or conversion of the value.
 */
public class ActivatorBuilder {

    public String ssid;
    public String password;
    public Context context;
    public ActivatorModelEnum model;
    public long timeOut;
    public String token;
    public ITuyaSmartActivatorListener listener;

    public ActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public ActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public ActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ActivatorBuilder setActivatorModel(ActivatorModelEnum model) {
        this.model = model;
        return this;
    }

    public ActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
