/*
 * Stand-in for the Tuya SDK's entry point: keeps the app context and the listener that is told
 * when a call needs a signed-in account and there is none.
 */
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.sdk.api.INeedLoginListener;

public class TuyaSdk {

    private static Application application;
    private static INeedLoginListener needLoginListener;

    public static void init(Application app) {
        application = app;
    }

    /**
     * This does nothing in this stub, whereas the Tuya SDK switches its debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void setOnNeedLoginListener(INeedLoginListener listener) {
        needLoginListener = listener;
    }

    static void needLogin() {
        if (needLoginListener != null) {
            needLoginListener.onNeedLogin(application);
        }
    }
}
