/*
 * Stand-in for the push SDK's log helper: logs only while SyvazoPushManager's debug is on.
 */
package com.syvazo.dinsaferpush.core;

import android.util.Log;

public class DLog {

    public static void v(String tag, String msg) {
        if (SyvazoPushManager.isDebug()) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (SyvazoPushManager.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (SyvazoPushManager.isDebug()) {
            Log.e(tag, msg);
        }
    }
}
