/*
 * Sends one device command per start request. onStartCommand maps the integer extra service_status
 * to a command name and hands it to a CommandThread, which reads the stored uid and widget device
 * token and enqueues a server call. Either outcome of the call stops the service, and onDestroy
 * then broadcasts com.syvazo.widget.restart. From Android O on, onCreate first puts the service in
 * the foreground.
 */
package com.syvazo.widget;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.clj.fastble.R;
import com.syvazo.common.ServerApi;
import com.syvazo.model.LoginResponse;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WidgetService extends Service {
    private final String TAG = "WidgetService";

    private class CommandThread extends Thread {
        private String cmd;

        public CommandThread(String type){
            this.cmd = type;
        }

        public void run() {
            Logger.d(TAG, "run()");

            String messageID = MessageIdUtil.getMessageId();

            // The uid stays empty when nothing is stored under user_key or its uid is empty, and
            // the request is still sent with that empty value.
            String uid = "";
            String deviceToken = SharedPrefs.Str("widget_device_token");

            if (SharedPrefs.Exists("user_key")) {
                LoginResponse entry = JSON.parseObject(SharedPrefs.SGet("user_key"), LoginResponse.class);
                if (!TextUtils.isEmpty(entry.getResult().getUid())) {
                    uid = entry.getResult().getUid();
                }
            }

            // Without the multi data entry no request is made, and nothing on this path calls
            // stopSelf, so the service stays started.
            if (CommonDataUtil.getInstance().getMultiDataEntry() == null) {
                return;
            }

            Call<StringResponseEntry> call = ServerApi.getApi()
                    .getDeviceCmdCall(uid, deviceToken, messageID, cmd, true);

            // enqueue runs the request asynchronously. Retrofit on Android delivers these
            // callbacks on the main thread, where showing a Toast is allowed.
            call.enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                    Logger.d(TAG, "LT Test----- call onSuccess");
                    // Any HTTP response, including an error status, counts as success here and
                    // ends the service.
                    stopSelf();
                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                    Logger.d(TAG, "LT Test----- call failure :message = "+ t.getMessage());

                    // A failure message stored under widget_string_fail takes precedence over the
                    // built-in English text.
                    if(SharedPrefs.Exists("widget_string_fail")){
                        showToast(SharedPrefs.Str("widget_string_fail"));
                    }else{
                        showToast("Request failed");
                    }

                    stopSelf();
                }
            });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate: ");

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26, so the channel and foreground
            // notification are created only there. 10001 becomes the notification ID.
            startForegroundNotification(10001);
        }

        // onCreate runs before onStartCommand, so this call always comes before any command thread
        // checks getMultiDataEntry.
        CommonDataUtil.getInstance().getAllData();

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, "LT Test : onStartCommand");

        // A null intent sends no command and returns the superclass's start mode.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        int status = intent.getIntExtra("service_status", 0);

        Logger.d(TAG, "LT Test : KEY_SERVICE_STATUS: " + status);

        String cmd = "";

        // Status 0 and any value without a case, for example 7, send TASK_ARM. Values 1, 2 and 3
        // send TASK_DISARM, TASK_HOMEARM and TASK_SOS.
        switch (status){
            case 0:
            default:
                cmd = "TASK_ARM";
                break;
            case 1:
                cmd = "TASK_DISARM";
                break;
            case 2:
                cmd = "TASK_HOMEARM";
                break;
            case 3:
                cmd = "TASK_SOS";
                break;
        }

        new CommandThread(cmd).start();

        // After killing the service, the system does not recreate it on its own unless start
        // intents are still pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopSelf();
        super.onDestroy();

        Intent intent = new Intent();
        intent.setAction("com.syvazo.widget.restart");
        sendBroadcast(intent);
    }

    public String getLocalText(String text) {
        String localText = "";
        // Empty or null text gives an empty string, and text for which translate throws is
        // returned unchanged.
        if (TextUtils.isEmpty(text)) {
            return localText;
        }

        try {
            localText = StringUtils.translate(text);
        }catch (Exception e){
            localText = text;
        }

        return localText;
    }

    private void showToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void startForegroundNotification(int startId) {
        String CHANNEL_ID = getResources().getString(R.string.app_name);

        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                "My Background Service", NotificationManager.IMPORTANCE_NONE);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(com.rinfon.bridge.R.mipmap.icon_notification_tran_bg)
                .setContentTitle("")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();
        // startForeground ties the notification to this service, and the startId parameter is used
        // as the notification ID, not as a start request ID.
        startForeground(startId, notification);
    }
}
