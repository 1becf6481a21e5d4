/*
 * Stand-in for the Tuya SDK's pairing: a plug in pairing mode stands beside the phone; once
 * started with a token and a Wi-Fi name, it joins the Wi-Fi and the signed-in account
 * (TuyaUser's in-memory cloud) and is reported to the listener.
 */
package com.tuya.smart.sdk;

import android.text.TextUtils;

import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.builder.ActivatorBuilder;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class TuyaActivator {

    /** The product of the plug that waits in pairing mode. */
    static final String PAIRING_PRODUCT_ID = TuyaUser.DeviceManager.ALT_PRODUCT;
    private static final long JOIN_MILLIS = 3000;
    private static final TuyaActivator INSTANCE = new TuyaActivator();

    private final Set<String> tokens = new HashSet<>();

    public static TuyaActivator getInstance() {
        return INSTANCE;
    }

    public synchronized void getActivatorToken(final ITuyaActivatorGetToken callback) {
        if (!TuyaUser.getUserInstance().isLogin()) {
            TuyaUser.handler.post(() -> callback.onFailure("USER_NOT_LOGIN", "no user is signed in"));
            return;
        }
        final String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        TuyaUser.handler.post(() -> callback.onSuccess(token));
    }

    public ITuyaActivator newActivator(final ActivatorBuilder builder) {
        return new ITuyaActivator() {

            private final Runnable join = () -> {
                synchronized (TuyaActivator.this) {
                    if (!tokens.remove(builder.token)) {
                        builder.listener.onError("TOKEN_INVALID", "the pairing token is not valid");
                        return;
                    }
                }
                DeviceBean device = TuyaUser.getDeviceInstance().addDevice(PAIRING_PRODUCT_ID, "Smart Plug");
                if (device == null) {
                    builder.listener.onError("USER_NOT_LOGIN", "no user is signed in");
                    return;
                }
                builder.listener.onStep("device_find", device.getDevId());
                builder.listener.onActiveSuccess(device);
            };

            @Override
            public void start() {
                if (TextUtils.isEmpty(builder.ssid)) {
                    TuyaUser.handler.post(() -> builder.listener.onError("WIFI_EMPTY", "no Wi-Fi to join"));
                    return;
                }
                TuyaUser.handler.postDelayed(join, Math.min(JOIN_MILLIS, builder.timeOut * 1000));
            }

            @Override
            public void stop() {
                TuyaUser.handler.removeCallbacks(join);
            }

            @Override
            public void onDestroy() {
                stop();
            }
        };
    }
}
