/*
 * Collects the property animators that a chain of calls asks for, one per view per call, and keeps
 * the settings of the whole animation on the ViewAnimator2 that made it. Each property method
 * appends to the animators list, so calls add up: slideLeftIn on two views leaves four animators.
 * ViewAnimator2 reads that list through getAnimators. Duration, interpolator, repeat count and
 * listeners are written straight into ViewAnimator2's fields, so every builder of one
 * ViewAnimator2 shares them and the last call made on any of them wins.
 */
package com.syvazo.util.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import com.syvazo.util.anim.listener.CustomUpdateListener;
import com.syvazo.util.anim.listener.StartListener;
import com.syvazo.util.anim.listener.StopListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The property animations of some views within a ViewAnimator2. Each property method animates
 * through the given values; a single value animates from the view's current value to it. The
 * settings that belong to the whole animation (duration, interpolator, repeat count, listeners)
 * are passed on to the ViewAnimator2, and start and cancel act on all of it.
 */
public class AnimationBuilder implements ViewAnimator {

    private final ViewAnimator2 viewAnimator;
    /**
     * The varargs array as the caller passed it; every property call acts on all of these views.
     */
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();

    AnimationBuilder(ViewAnimator2 viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    /**
     * The animations added so far; ViewAnimator2 plays copies of them.
     */
    List<Animator> getAnimators() {
        // The live list is returned, not a copy, so animators added after this call still show in
        // it.
        return animators;
    }

    /**
     * Adds views whose animations run together with these.
     */
    public AnimationBuilder andAnimate(View... views) {
        // Returns the builder that ViewAnimator2.addAnimationBuilder gives, so the calls chained
        // after this act on that builder and its views, not on this one.
        return viewAnimator.addAnimationBuilder(views);
    }

    private AnimationBuilder property(String propertyName, float... values) {
        // One ObjectAnimator per view, so each view runs its own copy of the same values.
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, propertyName, values));
        }
        return this;
    }

    public AnimationBuilder alpha(float... values) {
        return property("alpha", values);
    }

    public AnimationBuilder rotation(float... values) {
        return property("rotation", values);
    }

    public AnimationBuilder translationX(float... values) {
        return property("translationX", values);
    }

    /**
     * Sets the pivot of the views' rotation now, not animated.
     */
    public AnimationBuilder pivotX(float pivotX) {
        for (View view : views) {
            view.setPivotX(pivotX);
        }
        return this;
    }

    /**
     * Set on the views at once, like pivotX, so it already holds when the animation starts.
     */
    public AnimationBuilder pivotY(float pivotY) {
        for (View view : views) {
            view.setPivotY(pivotY);
        }
        return this;
    }

    /**
     * Blinks the views twice and leaves them fully shown.
     */
    public AnimationBuilder flash() {
        return alpha(0, 1, 0, 1);
    }

    /**
     * Moves the views in from distance pixels left of their place, fading them in.
     */
    public AnimationBuilder slideLeftIn(float distance) {
        return translationX(-distance, 0).alpha(0, 1);
    }

    /**
     * Moves the views distance pixels out to the left.
     */
    public AnimationBuilder slideLeftOut(float distance) {
        // Only translationX changes, so the views keep their alpha as they leave.
        return translationX(0, -distance);
    }

    public AnimationBuilder slideRightIn(float distance) {
        // The mirror of slideLeftIn: with distance 100, translationX runs from 100 to 0 while
        // alpha runs from 0 to 1.
        return translationX(distance, 0).alpha(0, 1);
    }

    public AnimationBuilder slideRightOut(float distance) {
        return translationX(0, distance);
    }

    /**
     * Animates a plain value through values and hands each frame's value with each view to the
     * listener, for example to show a countdown in a TextView.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> AnimationBuilder custom(final CustomUpdateListener<V> listener, float... values) {
        // Each view gets its own ValueAnimator, so the listener is called once per frame for every
        // view. The views must be of type V, because each one is cast to V when it is handed over.
        for (final View view : views) {
            ValueAnimator animator = ValueAnimator.ofFloat(values);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ValueAnimator.ofFloat yields boxed Float values, so the cast holds for every
                    // frame.
                    listener.update((V) view, (Float) animation.getAnimatedValue());
                }
            });
            animators.add(animator);
        }
        return this;
    }

    public AnimationBuilder duration(long duration) {
        // Written to the shared ViewAnimator2, so it applies to all animations it runs, not only
        // to those of this builder.
        viewAnimator.duration = duration;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        viewAnimator.interpolator = interpolator;
        return this;
    }

    /**
     * How often the animation repeats after its first run; -1 repeats it until it is cancelled.
     */
    public AnimationBuilder repeatCount(int repeatCount) {
        viewAnimator.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder onStart(StartListener startListener) {
        viewAnimator.startListener = startListener;
        return this;
    }

    public AnimationBuilder onStop(StopListener stopListener) {
        viewAnimator.stopListener = stopListener;
        return this;
    }

    @Override
    public void start() {
        // Starts everything in ViewAnimator2, including the animators of other builders added
        // through andAnimate.
        viewAnimator.start();
    }

    @Override
    public void cancel() {
        viewAnimator.cancel();
    }
}
