package com.syvazo.util.anim;

/**
 * An animation built with ViewAnimator2 that can be started, restarted and cancelled.
 */
public interface ViewAnimator {

    /**
     * Starts the animation from its beginning, cancelling a run that has not ended yet.
     */
    void start();

    /**
     * Stops the animation where it is, without calling its stop listener.
     */
    void cancel();
}
