/*
 * A static entry point that passes the views to ViewAnimator2.animate, which creates a new
 * ViewAnimator2 on each call.
 */
package com.syvazo.util.anim;

import android.view.View;

/**
 * Starts building an animation, the same as ViewAnimator2.animate.
 */
public class ViewAnimatorFactory {

    public static AnimationBuilder animate(View... views) {
        return ViewAnimator2.animate(views);
    }
}
