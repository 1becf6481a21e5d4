/*
 * onInterceptTouchEvent watches every gesture and takes it over only once the finger moves past
 * the touch slop; from then on onTouchEvent moves the layout by each move's delta, clamped to the
 * parent. Raw screen coordinates are used because the layout itself moves under the finger, so
 * view-local coordinates would shift with every step.
 */
package com.syvazo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that the finger can drag around inside its parent. A touch that moves less than
 * the touch slop stays a click for the children.
 */
public class DragRelativeLayout extends RelativeLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
                break;
        }
        // Returning true takes over the rest of the gesture, and the child that had the touch
        // receives a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // A down arrives here only when no child took it; returning true keeps the
                // following moves coming.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(ev.getRawX() - downX, ev.getRawY() - downY);
                downX = ev.getRawX();
                // Resetting the reference point makes each move apply only the distance since the
                // previous move.
                downY = ev.getRawY();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Moves the layout, keeping it inside its parent. */
    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        float x = getX() + dx;
        float y = getY() + dy;
        if (parent != null) {
            // With a parent 1080 wide and a layout 200 wide, x is held between 0 and 880; a layout
            // wider than its parent is pinned at 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
