/*
 * Makes the app's translating text view available under the plug-in's package; every constructor
 * hands straight to the parent, so a view built in code or inflated from a layout acts exactly
 * like the parent.
 */
package com.syvazo.plugin.widget.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plug-in's name for the app's translating text view (setLocalText shows the text in the
 * current language).
 */
public class LocalTextView extends com.syvazo.ui.LocalTextView {

    public LocalTextView(Context context) {
        super(context);
    }

    public LocalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
