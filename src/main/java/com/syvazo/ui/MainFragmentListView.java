/*
 * List view with pinned headers that lets mostly horizontal drags go to its children instead of
 * intercepting them. It tells the pull container it can never be pulled down, and can be pulled up
 * only after setIsCanPullUp(true).
 */
package com.syvazo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MainFragmentListView extends PinnedHeaderListView implements Pullable {

    // 判断滑动方向的准确度
    private float lastTouchX = 0;
    /**
     * Last touch position and the distance moved on each axis since ACTION_DOWN.
     */
    private float lastTouchY = 0;
    private float totalDeltaX = 0;
    private float totalDeltaY = 0;
    private boolean canPullUpEnabled = false;
    public MainFragmentListView(Context context) {
        super(context);
    }

    public MainFragmentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainFragmentListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 解决左右拖动事件
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on every new gesture so earlier movement doesn't bias the direction check.
                totalDeltaX = totalDeltaY = 0;
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // Absolute steps are summed, so back-and-forth motion still counts: moving 10 then
                // -10 in X adds 20.
                totalDeltaX += Math.abs(currentX - lastTouchX);
                totalDeltaY += Math.abs(currentY - lastTouchY);
                lastTouchX = currentX;
                lastTouchY = currentY;
                // Once horizontal travel exceeds vertical travel, the list declines to intercept.
                // For example, totals of X 30 and Y 12 return false so a child can take the drag;
                // otherwise control falls through to the superclass.
                if (totalDeltaX > totalDeltaY) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean canPullDown() {
        return false;
    }

    @Override
    public boolean canPullUp() {
        // Stays false until setIsCanPullUp(true) is called.
        if(canPullUpEnabled){
            return true;
        }
        return false;
    }

    public void setIsCanPullUp(boolean canPullUpEnabled) {
        this.canPullUpEnabled = canPullUpEnabled;
    }
}
