/*
 * Stand-in for the Tuya SDK's pairing: a plug (or the device last put in pairing mode with
 * pairingMode) stands beside the phone; once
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

    /** The product of the device that waits in pairing mode, and whether it is a light. */
    private static String pairingProductId = TuyaUser.DeviceManager.ALT_PRODUCT;
    private static boolean pairingLight;
    private static final long JOIN_MILLIS = 3000;
    private static final TuyaActivator INSTANCE = new TuyaActivator();

    private final Set<String> tokens = new HashSet<>();

    /** Puts a device of the product beside the phone in pairing mode (its button held down). */
    public static synchronized void pairingMode(String productId, boolean light) {
        pairingProductId = productId;
        pairingLight = light;
    }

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
                DeviceBean device;
                synchronized (TuyaActivator.class) {
                    device = TuyaUser.getDeviceInstance().addDevice(pairingProductId,
                            pairingLight ? "Smart Light" : "Smart Plug", pairingLight);
                }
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
                // Here the device always joins after three seconds, or after the timeout if that
                // is shorter, and no timeout error is ever reported, unlike the Tuya SDK, which
                // reports an error when no device joins in time.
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
