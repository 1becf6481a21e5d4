/*
 * Stateless wrapper over Log.i; String.valueOf turns a null message into "null".
 */
package com.syvazo.plugin.widget.util;

import android.util.Log;

/**
 * Info-level logging for the plug-in's screens.
 */
public class LogUtil {

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
