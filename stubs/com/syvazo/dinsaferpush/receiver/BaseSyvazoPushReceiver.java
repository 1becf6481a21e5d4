/*
 * Stand-in for the push SDK's receiver: the push service's broadcasts (one action per kind, the
 * channel's name, title, description and a HashMap of extra data as extras) become the callbacks
 * that the app's subclass implements.
 */
package com.syvazo.dinsaferpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.entity.SyvazoPushCommand;
import com.syvazo.dinsaferpush.entity.SyvazoPushMessage;

import java.util.Map;

public abstract class BaseSyvazoPushReceiver extends BroadcastReceiver {

    public static final String ACTION_TOKEN = "com.syvazo.dinsaferpush.TOKEN";
    public static final String ACTION_COMMAND = "com.syvazo.dinsaferpush.COMMAND";
    public static final String ACTION_MESSAGE = "com.syvazo.dinsaferpush.MESSAGE";
    public static final String ACTION_NOTIFICATION = "com.syvazo.dinsaferpush.NOTIFICATION";
    public static final String ACTION_NOTIFICATION_CLICK = "com.syvazo.dinsaferpush.NOTIFICATION_CLICK";
    public static final String EXTRA_CHANNEL = "channel";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_DATA = "extra";

    public abstract void onToken(Context context, SyvazoPushCommand command, String token);

    public abstract void onCommandReceive(Context context, SyvazoPushCommand command);

    public abstract void onNotificationReceive(Context context, SyvazoPushMessage message);

    public abstract void onMessageReceive(Context context, SyvazoPushMessage message);

    public abstract void onNotificationClick(Context context, SyvazoPushMessage message);

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        String channelName = intent.getStringExtra(EXTRA_CHANNEL);
        PushChannel channel = channelName == null ? null : PushChannel.valueOf(channelName);
        SyvazoPushMessage message = new SyvazoPushMessage(channel, intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_DESCRIPTION), (Map<String, Object>) intent.getSerializableExtra(EXTRA_DATA));
        switch (action) {
            case ACTION_TOKEN:
                onToken(context, new SyvazoPushCommand("token", channel), intent.getStringExtra(EXTRA_TOKEN));
                break;
            case ACTION_COMMAND:
                onCommandReceive(context, new SyvazoPushCommand(intent.getStringExtra(EXTRA_COMMAND), channel));
                break;
            case ACTION_MESSAGE:
                onMessageReceive(context, message);
                break;
            case ACTION_NOTIFICATION:
                onNotificationReceive(context, message);
                break;
            case ACTION_NOTIFICATION_CLICK:
                onNotificationClick(context, message);
                break;
        }
    }
}
