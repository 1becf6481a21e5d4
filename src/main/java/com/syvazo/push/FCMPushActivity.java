/*
 * Handles the launch from a tapped push notification. It copies the push fields from the incoming
 * extras into an intent for the splash screen and lets PushUtil.handleDeviceInfo update the cached
 * device list. It then starts the splash screen and finishes itself, so it never stays on the back
 * stack.
 */
package com.syvazo.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syvazo.module.spash.SpashActivity;

public class FCMPushActivity extends Activity {

    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        forwardToSplash();
    }

    /**
     * Returns the code extra as an int whether it arrived as an Integer or as a numeric String;
     * for example " 3 " trims to 3, while a missing value or "abc" yields 0.
     */
    private int readCode(Bundle extras) {
        Object code = extras.get("code");
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof String) {
            try {
                return Integer.parseInt(((String) code).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private void forwardToSplash() {
        Intent fcmIntent = getIntent();
        Intent splashIntent = new Intent(FCMPushActivity.this, SpashActivity.class);
        Bundle extras = fcmIntent.getExtras();
        // With no extras the splash screen still starts, only without push data and without any
        // change to the device list.
        if (extras != null) {
            splashIntent.putExtra("deviceid", extras.getString("deviceid"));
            splashIntent.putExtra("cmdtype", extras.getString("cmdtype"));
            splashIntent.putExtra("sound", extras.getString("sound"));
            splashIntent.putExtra("devicename", extras.getString("devicename"));
            splashIntent.putExtra("code", readCode(extras));
            splashIntent.putExtra("cn.jpush.android.ALERT", extras.getString("body"));

            splashIntent.putExtra("pluginname", extras.getString("pluginname"));
            splashIntent.putExtra("pluginid", extras.getString("pluginid"));

            splashIntent.putExtra("category", extras.getString("category"));
            splashIntent.putExtra("subcategory", extras.getString("subcategory"));

            PushUtil.handleDeviceInfo(extras.getString("cmdtype"), readCode(extras), extras.getString("deviceid"));
        }
        startActivity(splashIntent);
        finish();
    }
}
