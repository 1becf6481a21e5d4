/*
 * Offers only the three-argument constructor, so every subclass must pass attributes and a default
 * style attribute to it.
 */
package com.syvazo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The plain button under LocalCustomButton, which adds the translated texts.
 */
public class LocalButtonBase extends Button {

    public LocalButtonBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
