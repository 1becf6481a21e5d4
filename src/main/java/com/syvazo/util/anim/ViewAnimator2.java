/*
 * Keeps the builders and the shared settings; each start cancels the current AnimatorSet, clones
 * every template, applies the repeat count and plays the clones together as a new set that fires
 * the listeners.
 */
package com.syvazo.util.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import com.syvazo.util.anim.listener.StartListener;
import com.syvazo.util.anim.listener.StopListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the animations of one or more AnimationBuilders together, with one duration, interpolator
 * and repeat count, and start and stop listeners. Build one with animate(view), add property
 * animations on the builder, and add more views with andAnimate.
 */
public class ViewAnimator2 implements ViewAnimator {

    /**
     * In milliseconds; AnimatorSet.setDuration overrides the duration of every clone.
     */
    private static final long DEFAULT_DURATION = 300;

    private final List<AnimationBuilder> builders = new ArrayList<>();
    long duration = DEFAULT_DURATION;
    /**
     * Null leaves each clone with its own default interpolator.
     */
    Interpolator interpolator;
    int repeatCount = 0;
    StartListener startListener;
    StopListener stopListener;
    /**
     * The set now playing; null before the first start and after cancel.
     */
    private AnimatorSet animatorSet;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator2().addAnimationBuilder(views);
    }

    AnimationBuilder addAnimationBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        builders.add(builder);
        return builder;
    }

    @Override
    public void start() {
        cancel();
        // every run plays fresh copies, so a restart never reuses animators of an earlier set
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : builders) {
            for (Animator template : builder.getAnimators()) {
                Animator animator = template.clone();
                // Every ObjectAnimator and custom ValueAnimator passes this check, so all clones
                // repeat.
                if (animator instanceof ValueAnimator) {
                    ((ValueAnimator) animator).setRepeatCount(repeatCount);
                }
                animators.add(animator);
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Fires once every clone has finished; with repeatCount -1 none finish, so only a
                // cancel ends the run, and it reports nothing.
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        animatorSet = set;
        // Stored before starting, because onAnimationStart runs inside set.start, and a listener
        // that calls cancel or start there must find this set.
        set.start();
    }

    @Override
    public void cancel() {
        if (animatorSet != null) {
            // listeners go first, so a cancel does not report a stop
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
