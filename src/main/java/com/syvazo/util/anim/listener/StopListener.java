/*
 * Called from the AnimatorSet's end event once all clones have finished.
 */
package com.syvazo.util.anim.listener;

/**
 * Called when an animation from ViewAnimator2 has run to its end; a cancelled animation does not
 * call it.
 */
public interface StopListener {
    void onStop();
}
