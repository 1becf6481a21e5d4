/*
 * Replacement for MPAndroidChart's Utils: the helpers the app calls.
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
