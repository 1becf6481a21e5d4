/*
 * Holds static helpers for push handling: it maps a push channel to a numeric type, registers the
 * notification channels, and applies a push command to the logged-in user's cached device list.
 * handleDeviceInfo reads and rewrites the user record stored under user_key and the current_device
 * index in SharedPrefs, then tells listeners through EventBus. Callers pass the command type, code
 * and device id taken from whichever push source delivered the message.
 */
package com.syvazo.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.model.DeviceOnlineEvent;
import com.syvazo.model.LoginResponse;
import com.syvazo.model.SelfTestEvent;
import com.syvazo.model.UserDeviceListChangeEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Keep
public class PushUtil {


    /**
     * Maps FCM to 1, HMS to 2 and XIAOMI to 3; null and any other channel fall back to 1.
     */
    private static int getPushTypeByPushChannel(PushChannel pushChannel){
        if (pushChannel == null){
            //默认为fcm
            return 1;
        }
        if (pushChannel == PushChannel.FCM){
            return 1;
        }
        if (pushChannel == PushChannel.HMS) {
            return 2;
        }
        if (pushChannel == PushChannel.XIAOMI) {
            return 3;
        }
        return 1;
    }



    public static void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ArrayList<String> channelList = new ArrayList<>();
            channelList.add("sos");
            channelList.add("status_message");
            channelList.add("system_message");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Each channel id doubles as its name and description and as the name of the raw sound
            // resource looked up for it, so the channel sos plays the raw resource named sos.
            for (String s : channelList) {
                int soundRid = context.getResources().getIdentifier(s, "raw", context.getPackageName());
                Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundRid);
                NotificationChannel notificationChannel = new NotificationChannel(s, s, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription(s);
                notificationChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }


    public static void handleDeviceInfo(String cmdType, int code, String deviceid) {
        LoginResponse loginResponse;
        String userInfo = SharedPrefs.SGet("user_key");
        // Without a saved user there is no device list to change, so nothing is posted, not even
        // the TASK_ARM event.
        if (!TextUtils.isEmpty(userInfo)) {
            loginResponse = JSON.parseObject(userInfo, LoginResponse.class);
        } else {
            return;
        }

        if ("TASK_ARM".equals(cmdType)) {
            EventBus.getDefault().post(new SelfTestEvent(SelfTestEvent.PUSH_TASK));
        }
        // RESET_DEVICE always removes the device, while UPDATE_CONTACT removes it only when code
        // is 1.
        if (!TextUtils.isEmpty(cmdType) && (cmdType.equals("RESET_DEVICE") || (cmdType.equals("UPDATE_CONTACT") && code == 1))) {
            //DELETE DEVICE
            for (int i = 0; i < loginResponse.getResult().getDevice().size(); i++) {
                if (loginResponse.getResult().getDevice().get(i).getDeviceid().equals(deviceid)) {
                    // Keeps current_device pointing at the same device after the removal. With
                    // devices A, B, C and current_device 2 (C), removing A at index 0 gives 1,
                    // which is still C. Removing the current device resets the index to 0, and
                    // removing one after it leaves the index unchanged.
                    int currentDevice = SharedPrefs.Num("current_device");
                    if (i == currentDevice) {
                        SharedPrefs.Put("current_device", 0);
                    } else if (i < currentDevice) {
                        SharedPrefs.Put("current_device", currentDevice - 1);
                    }
                    loginResponse.getResult().getDevice().remove(i);
                    CommonDataUtil.getInstance().setUser(loginResponse);
                    SharedPrefs.SPut("user_key", loginResponse);
                    EventBus.getDefault().post(new UserDeviceListChangeEvent());
                    // Stops at the first matching device id, so only one entry is removed and the
                    // loop never continues over the shortened list.
                    return;
                }
            }
        } else if (!TextUtils.isEmpty(cmdType) && cmdType.equals("ONLINE_STATE")) {
            EventBus.getDefault().post(new DeviceOnlineEvent());
        }
    }


}
