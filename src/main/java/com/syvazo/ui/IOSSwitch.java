/*
 * Adds only constructors that pass straight through to the plugin switch, so all of its behaviour
 * is the parent's.
 */
package com.syvazo.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's on/off switch. It is the plugin's IOSSwitch under the app's package; the app's
 * callers name its listener OnStateSwitchListener, which is the same callback.
 */
public class IOSSwitch extends com.syvazo.plugin.widget.customview.IOSSwitch {

    public IOSSwitch(Context context) {
        super(context);
    }

    public IOSSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds no methods, so any OnStateSwitchListener is also the parent's listener type.
     */
    public interface OnStateSwitchListener extends OnSwitchStateChangeListener {
    }
}
