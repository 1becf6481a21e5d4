/*
 * Static wrappers over android.util.Log; each message goes through String.valueOf, so a null
 * message is logged as "null".
 */
package com.syvazo.plugin.widget.util;

import android.util.Log;

/**
 * The plug-in's log helper: debug and info lines under a tag, and error-level lines for the
 * network points worth keeping.
 */
public class Logger {

    private static final String TAG = "PluginWidget";

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /**
     * Logs at error level under the caller's tag.
     */
    public static void log(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Logs a point of the request flow, such as a failed status, under the plug-in's tag.
     */
    public static void logPoint(String message) {
        // Uses the same error level as log but always the fixed tag, so these lines can be
        // filtered together.
        Log.e(TAG, String.valueOf(message));
    }
}
