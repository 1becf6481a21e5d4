/*
 * Adds only the code and layout constructors; all flipping and animation behaviour is
 * ViewFlipper's own.
 */
package com.syvazo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * ViewFlipper for the camera control bars. Callers switch pages with setDisplayedChild and their
 * own in/out animations; it never flips by itself.
 */
public class MyViewFlipper extends ViewFlipper {

    public MyViewFlipper(Context context) {
        super(context);
    }

    public MyViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
