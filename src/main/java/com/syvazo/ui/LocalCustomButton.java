/*
 * Button whose setLocalText shows the translated form of a key. It falls back to the key itself if
 * translation throws, and shows empty text for a null or empty key.
 */
package com.syvazo.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syvazo.util.StringUtils;

public class LocalCustomButton extends LocalButtonBase {


    /**
     * Each shorter constructor delegates with null attrs and style 0.
     */
    public LocalCustomButton(Context context) {
        this(context, null);
    }

    public LocalCustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalCustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setLocalText(String local) {
        if (TextUtils.isEmpty(local)) {
            setText("");
        } else {
            try {
                // If translate throws, the raw key is shown instead, so the button is never left
                // with stale text.
                setText(StringUtils.translate(local));
            } catch (Exception e) {
                setText(local);
            }

        }
    }


}
