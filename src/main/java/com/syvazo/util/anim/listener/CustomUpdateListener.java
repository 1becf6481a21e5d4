/*
 * Receives each frame of AnimationBuilder.custom; the view arrives cast unchecked to V.
 */
package com.syvazo.util.anim.listener;

import android.view.View;

/**
 * Called on each frame of a custom animation with the animated view and the current value.
 */
public interface CustomUpdateListener<V extends View> {
    void update(V target, float value);
}
