/*
 * Called from the AnimatorSet's start event, once per start call and not per repeat.
 */
package com.syvazo.util.anim.listener;

/**
 * Called when an animation from ViewAnimator2 starts.
 */
public interface StartListener {
    void onStart();
}
