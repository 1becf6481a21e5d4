/*
 * Gives the app's translating button a class in the plug-in's own package, so plug-in layouts and
 * code can name it there, while all of its behaviour comes from the parent class.
 */
package com.syvazo.plugin.widget.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plug-in's name for the app's translating button (setLocalText shows the text in the current
 * language).
 */
public class LocalCustomButton extends com.syvazo.ui.LocalCustomButton {

    public LocalCustomButton(Context context) {
        super(context);
    }

    public LocalCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalCustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
