/*
 * Stateless helper for sizing views in code.
 */
package com.syvazo.plugin.widget.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels of the given context's screen.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 5dp at density 1.5 is 7.5, plus 0.5 gives 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
