/*
 * Two empty subtypes of the listener package's interfaces, so either is accepted by onStart or
 * onStop.
 */
package com.syvazo.util.anim;

/**
 * The start and stop listeners of ViewAnimator2 under the names that some screens use.
 */
public interface AnimationListener {

    interface StartListener extends com.syvazo.util.anim.listener.StartListener {
    }

    interface StopListener extends com.syvazo.util.anim.listener.StopListener {
    }
}
