/*
 * Handles callbacks from the push library: when a token arrives it registers the logged-in user's
 * uid as the push alias, and it turns Xiaomi notification payloads and FCM data messages into
 * local system notifications. Each payload is parsed into a JSONObject and passed both to
 * showNotification and to PushUtil.handleDeviceInfo with its cmdtype, code and deviceid fields.
 * showNotification chooses a channel from the payload's "sound" and posts a plain notification
 * directly. When the payload has an "img", it instead hands a prepared builder to
 * NotificationImageTask, which downloads the picture off the main thread and posts afterwards.
 * Tapping a notification opens SpashActivity with the payload fields copied into Intent extras.
 */
package com.syvazo.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.R;
import com.syvazo.SyvaZoApplication;
import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.core.AliasCallback;
import com.syvazo.dinsaferpush.core.DLog;
import com.syvazo.dinsaferpush.core.SyvazoPushManager;
import com.syvazo.dinsaferpush.entity.SyvazoPushCommand;
import com.syvazo.dinsaferpush.entity.SyvazoPushMessage;
import com.syvazo.dinsaferpush.receiver.BaseSyvazoPushReceiver;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.JsonUtil;
import com.syvazo.module.spash.SpashActivity;
import com.syvazo.push.PushUtil;
import com.syvazo.http.ResponseDecoder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseSyvazoPushReveiver extends BaseSyvazoPushReceiver {

    private String TAG = getClass().getSimpleName();

    @Override
    public void onToken(final Context context, SyvazoPushCommand command, String token) {
        Log.d("SyvazoPush", "MyBaseSyvazoPushReveiver --> onToken: token " + token);
        // The alias is set only when the token is non-empty and a user with a result object is
        // already loaded; otherwise the token is only logged.
        if (!TextUtils.isEmpty(token) && CommonDataUtil.getInstance().getUser() != null && CommonDataUtil.getInstance().getUser().getResult() != null) {
            // The alias is the user's uid, and both callback outcomes are only logged, so a failed
            // alias leaves nothing retried here.
            SyvazoPushManager.setAlias(CommonDataUtil.getInstance().getUser().getResult().getUid(), new AliasCallback() {
                @Override
                public void onSuccess() {
                    DLog.e("SyvazoPush", "setAlias --> success");
                }

                @Override
                public void onFail(String reason) {
                    DLog.e("SyvazoPush", "setAlias --> onFail: " + reason);
                }
            });
        }
    }

    @Override
    public void onCommandReceive(Context context, SyvazoPushCommand command) {
        Log.d("SyvazoPush", "MyBaseSyvazoPushReveiver --> onCommandReceive: " + command.toString());
    }

    @Override
    public void onNotificationReceive(Context context, SyvazoPushMessage message) {
        DLog.v("SyvazoPush", "MyBaseSyvazoPushReveiver --> onNotificationReceive: " + message.toString());
        // Only the Xiaomi channel is handled here; notifications from other channels are logged
        // and ignored.
        if (PushChannel.XIAOMI.equals(message.getPushChannel())) {
            // 小米
            if (message.getExtra() != null) {
                // Xiaomi delivers the app payload as a JSON string under "content"; if it is not
                // valid JSON, the JSONException is caught and neither the notification nor the
                // device info handling runs.
                String content = (String) message.getExtra().get("content");
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // The notification is built before handleDeviceInfo, so an exception thrown
                    // inside showNotification's try block does not stop the device info call.
                    showNotification(context, message.getTitle(), message.getDescription(), jsonObject);
                    PushUtil.handleDeviceInfo(JsonUtil.getString(jsonObject, "cmdtype"), JsonUtil.getInt(jsonObject, "code"), JsonUtil.getString(jsonObject, "deviceid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onMessageReceive(Context context, SyvazoPushMessage message) {
        DLog.d("SyvazoPush", "MyBaseSyvazoPushReveiver --> onMessageReceive: " + message.toString());
        // FCM pushes arrive here as data messages, so the app builds the visible notification
        // itself from the extra map.
        if (PushChannel.FCM.equals(message.getPushChannel())) {
            // jsonObject stays null when the message has no extra map, and that null is passed on
            // unchanged to showNotification and the JsonUtil getters.
            JSONObject jsonObject = null;
            if (message.getExtra() != null) {
                jsonObject = new JSONObject(message.getExtra());
            }
            showNotification(context, message.getTitle(), message.getDescription(), jsonObject);
            PushUtil.handleDeviceInfo(JsonUtil.getString(jsonObject, "cmdtype"), JsonUtil.getInt(jsonObject, "code"), JsonUtil.getString(jsonObject, "deviceid"));
        } else if (PushChannel.HMS.equals(message.getPushChannel())) {
            // HMS
            HashMap<String, Object> extra = (HashMap<String, Object>) message.getExtra();
            if (extra != null) {
                // For HMS the payload is a raw byte array under "pushMsg"; it is only decoded as
                // UTF-8 and logged, and no notification is shown.
                byte[] pushMsg = (byte[]) extra.get("pushMsg");
                try {
                    DLog.v("SyvazoPush", "MyBaseSyvazoPushReveiver --> onMessageReceive: " + new String(pushMsg, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNotificationClick(Context context, SyvazoPushMessage message) {
        DLog.d("SyvazoPush", "MyBaseSyvazoPushReveiver --> onNotificationClick: " + message.toString());
        // Only Xiaomi clicks are handled, since FCM notifications built by this class carry their
        // own PendingIntent from createPendingIntent.
        if (PushChannel.XIAOMI.equals(message.getPushChannel())) {
            // 小米
            if (message.getExtra() != null) {
                String content = (String) message.getExtra().get("content");
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    PushUtil.handleDeviceInfo(JsonUtil.getString(jsonObject, "cmdtype"), JsonUtil.getInt(jsonObject, "code"), JsonUtil.getString(jsonObject, "deviceid"));
                    // FLAG_ACTIVITY_NEW_TASK is added because the receiver's context is not an
                    // Activity, and Android requires a new task to start an activity from such a
                    // context.
                    context.startActivity(createClickIntent(context, jsonObject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Every notification posted directly by showNotification uses this id. Together with the
     * cancelAll call, this means a new push replaces whatever the app was showing.
     */
    private static int notificationId = 1000;

    private void showNotification(final Context context, final String title, final String description, JSONObject jsonObject) {
        //1. 解析推送参数
        String sound = JsonUtil.getString(jsonObject, "sound");
        String imgUrl = JsonUtil.getString(jsonObject, "img");
        //配置渠道id，动态设置sound
        String channelId = "";
        // On Android O and later a channel's sound cannot be changed after creation, so each
        // distinct sound gets its own channel id. For example, sound "alarm" uses channel "alarm",
        // while an empty sound falls back to the app name.
        if (TextUtils.isEmpty(sound)) {
            channelId = context.getResources().getString(R.string.app_name);
        } else {
            channelId = sound;
        }
        int soundRid = context.getResources().getIdentifier(sound, "raw", context.getPackageName());
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundRid);
        NotificationManager nmManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app is currently showing before the new one is posted.
        nmManager.cancelAll();

        try {
            if (TextUtils.isEmpty(imgUrl)) {
                //普通渠道 ，创建渠道以及params
                Notification notification;
                // On O and later the sound, vibration and lights come from the channel. The older
                // branch below sets the sound directly on the builder instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                    channel.enableVibration(true);
                    channel.enableLights(true);
                    channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    nmManager.createNotificationChannel(channel);
                    //创建Notification
                    Notification.Builder builder = new Notification.Builder(context, channelId);
                    builder.setAutoCancel(true)
                            .setContentTitle(title)
                            .setContentText(description)
                            .setDefaults(Notification.DEFAULT_VIBRATE)
                            .setContentIntent(createPendingIntent(context, jsonObject))
                            .setSmallIcon(com.rinfon.bridge.R.mipmap.icon_notification_tran_bg)
                            .setColorized(true)
                            .setWhen(System.currentTimeMillis())
                            .setChannelId(channelId);

                    notification = builder.build();
                } else {
                    Notification.Builder ndb = new Notification.Builder(context)
                            .setAutoCancel(true);
                    ndb.setContentTitle(title);
                    ndb.setContentText(description);
                    ndb.setDefaults(Notification.DEFAULT_VIBRATE);
                    ndb.setContentIntent(createPendingIntent(context, jsonObject));
                    ndb.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? com.rinfon.bridge.R.mipmap.icon_notification_tran_bg : com.rinfon.bridge.R.mipmap.ic_launcher);
                    ndb.setWhen(System.currentTimeMillis());
                    ndb.setSound(uri);
                    notification = ndb.build();
                }
                // Assigning flags replaces any flags set by build() with auto-cancel only.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                nmManager.notify(notificationId, notification);
            } else {
                // 图片渠道
                String fullImgUrl = ResponseDecoder.privateDownloadUrlWithDeadline("https://media.example/" + imgUrl);
                Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();//设置BigPictureStyle
                bigPictureStyle.setBigContentTitle(title);//设置大图标题，可选(默认空白)
                bigPictureStyle.setSummaryText(description);//设置大图内容。可选(默认空白)
                Notification.Builder ndb = new Notification.Builder(context)
                        .setAutoCancel(true);
                ndb.setContentTitle(title);
                ndb.setContentText(description);
                ndb.setDefaults(Notification.DEFAULT_VIBRATE);
                ndb.setContentIntent(createPendingIntent(context, jsonObject));
                ndb.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? com.rinfon.bridge.R.mipmap.icon_notification_tran_bg : com.rinfon.bridge.R.mipmap.ic_launcher);
                ndb.setWhen(System.currentTimeMillis());
                ndb.setSound(uri);
                // The builder for the picture case is shared by all API levels, so the channel is
                // created and attached only when running on O or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                    channel.enableVibration(true);
                    channel.enableLights(true);
                    channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    nmManager.createNotificationChannel(channel);
                    ndb.setChannelId(channelId);
                }

                // The notification is not posted here; it appears only after NotificationImageTask
                // has fetched the image. The task uses the application context rather than the
                // receiver's context.
                NotificationImageTask notificationImageTask = new NotificationImageTask(SyvaZoApplication.getAppContext(), ndb, fullImgUrl, bigPictureStyle);
                // The empty String array only fills execute's varargs; loadBitmap ignores its
                // arguments and reads imageUrl from the field.
                notificationImageTask.execute(new String[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //创建PendingIntent跳转参数
    private Intent createClickIntent(Context context, JSONObject jsonObject) {
        //跳转当前进程, 推送信息拼装
        Intent newIntent = new Intent(context, SpashActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        //原FCM ,极光参数
        newIntent.putExtra("deviceid", JsonUtil.getString(jsonObject, "deviceid"));
        // Each payload field is copied under its own key so SpashActivity can read it. "code" is
        // stored as an int and all the others as strings.
        newIntent.putExtra("cmdtype", JsonUtil.getString(jsonObject, "cmdtype"));
        newIntent.putExtra("sound", JsonUtil.getString(jsonObject, "sound"));
        newIntent.putExtra("devicename", JsonUtil.getString(jsonObject, "devicename"));
        newIntent.putExtra("code", JsonUtil.getInt(jsonObject, "code"));
        newIntent.putExtra("img", JsonUtil.getString(jsonObject, "img"));
        // This extra takes the payload's own "description" field, not the description argument
        // passed to showNotification.
        newIntent.putExtra("cn.jpush.android.ALERT", JsonUtil.getString(jsonObject, "description"));
        newIntent.putExtra("pluginname", JsonUtil.getString(jsonObject, "pluginname"));
        newIntent.putExtra("pluginid", JsonUtil.getString(jsonObject, "pluginid"));
        newIntent.putExtra("category", JsonUtil.getString(jsonObject, "category"));
        newIntent.putExtra("subcategory", JsonUtil.getString(jsonObject, "subcategory"));
        return newIntent;
    }


    private PendingIntent createPendingIntent(Context context, JSONObject jsonObject) {
        // A random request code gives each PendingIntent its own identity. Without it,
        // FLAG_UPDATE_CURRENT would overwrite the extras of an earlier PendingIntent that shares
        // the same component.
        return PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), createClickIntent(context, jsonObject), PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * AsyncTask used to fetch the big picture: doInBackground runs on a worker thread, and
     * onPostExecute runs on the main thread, where the notification is finished and posted.
     */
    class NotificationImageTask extends AsyncTask {
        Context ctx;
        Notification.Builder builder;
        String imageUrl;
        Notification.BigPictureStyle bigPictureStyle;

        @Override
        protected Object doInBackground(Object[] objects) {
            // The cast holds because execute received a String array as its whole varargs
            // parameter.
            return loadBitmap((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showBigPictureNotification((Bitmap) o);
        }

        public NotificationImageTask(Context ctx, Notification.Builder builder, String imageUrl, Notification.BigPictureStyle bigPictureStyle) {
            this.ctx = ctx;
            this.builder = builder;
            this.imageUrl = imageUrl;
            this.bigPictureStyle = bigPictureStyle;
        }

        protected Bitmap loadBitmap(String... urls) {
            // loadImageSync blocks until the image is loaded, which is why it runs in
            // doInBackground.
            return ImageLoader.getInstance().loadImageSync(imageUrl);
        }

        protected void showBigPictureNotification(Bitmap result) {
            super.onPostExecute(result);
            try {
                NotificationManager nmManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                // The downloaded bitmap goes into the style prepared in showNotification, and the
                // builder already carries the title, text, sound, PendingIntent and, on O and
                // later, the channel.
                bigPictureStyle.bigPicture(result);//设置BigPictureStyle中的Bitmap
                builder.setStyle(bigPictureStyle);//设置为BigStyle
                Notification notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // The literal 1000 equals notificationId's value, so the picture notification
                // replaces any notification posted under that id.
                nmManager.notify(1000, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
