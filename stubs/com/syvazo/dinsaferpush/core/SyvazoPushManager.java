/*
 * Stand-in for the push SDK's manager: there is no push service here, so it keeps its settings
 * and the alias (the user id that pushes are addressed to) in memory. init makes the device's
 * push token and hands it to the app's receiver as a BaseSyvazoPushReceiver.ACTION_TOKEN
 * broadcast. deliver is the push service's side: a push sent to the alias that this device has
 * set reaches the app's receiver as an FCM data message (BaseSyvazoPushReceiver.ACTION_MESSAGE).
 */
package com.syvazo.dinsaferpush.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.receiver.BaseSyvazoPushReceiver;

import java.util.HashMap;
import java.util.UUID;

public class SyvazoPushManager {

    private static boolean debug;
    private static String token;
    private static String alias;
    private static Context appContext;

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    static boolean isDebug() {
        return debug;
    }

    public static void setIsThirdPartyEnable(boolean enable) {
    }

    public static void setServiceUrl(String pushUrl, String apiUrl) {
    }

    public static void setIsApiService(boolean isApiService) {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        Intent intent = new Intent(BaseSyvazoPushReceiver.ACTION_TOKEN)
                .setPackage(context.getPackageName())
                .putExtra(BaseSyvazoPushReceiver.EXTRA_CHANNEL, PushChannel.FCM.name())
                .putExtra(BaseSyvazoPushReceiver.EXTRA_TOKEN, token);
        context.sendBroadcast(intent);
    }

    public static void setAlias(String alias, AliasCallback callback) {
        if (token == null) {
            callback.onFail("push is not initialised");
        } else if (TextUtils.isEmpty(alias)) {
            callback.onFail("alias is empty");
        } else {
            SyvazoPushManager.alias = alias;
            callback.onSuccess();
        }
    }

    public static void unSetAlias(String alias, AliasCallback callback) {
        if (alias == null || !alias.equals(SyvazoPushManager.alias)) {
            callback.onFail("alias " + alias + " is not set");
        } else {
            SyvazoPushManager.alias = null;
            callback.onSuccess();
        }
    }

    /** The push service sends a message to an alias: it arrives when this device has set that alias. */
    public static void deliver(String toAlias, String title, String description, HashMap<String, Object> data) {
        if (appContext == null || !toAlias.equals(alias)) {
            return;
        }
        Intent intent = new Intent(BaseSyvazoPushReceiver.ACTION_MESSAGE)
                .setPackage(appContext.getPackageName())
                .putExtra(BaseSyvazoPushReceiver.EXTRA_CHANNEL, PushChannel.FCM.name())
                .putExtra(BaseSyvazoPushReceiver.EXTRA_TITLE, title)
                .putExtra(BaseSyvazoPushReceiver.EXTRA_DESCRIPTION, description)
                .putExtra(BaseSyvazoPushReceiver.EXTRA_DATA, data);
        appContext.sendBroadcast(intent);
    }
}
