/*
 * Converts dp to pixels the same way as DisplayUtil.dip2px, so 10 dp at density 3 gives 30 pixels.
 */
package com.syvazo.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class DisplayUtils {

    /**
     * Pixels for dp on the screen of the context, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
