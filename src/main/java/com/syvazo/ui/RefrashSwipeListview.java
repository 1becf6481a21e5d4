/*
 * A SwipeMenuListView that declines to intercept touch moves whose summed horizontal travel
 * exceeds the vertical, so swiped rows keep those gestures. Through the Pullable methods it
 * reports that pulling down is never allowed and pulling up only after setIsCanPullUp(true).
 */
package com.syvazo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class RefrashSwipeListview extends SwipeMenuListView implements Pullable {

    private boolean pullUpEnabled = false;

    /**
     * Travel since ACTION_DOWN is summed as absolute values, so back-and-forth motion counts in
     * full.
     */
    private float lastX;
    private float totalDx;

    private float lastY;
    private float totalDy;

    public RefrashSwipeListview(Context context) {
        super(context);
    }

    public RefrashSwipeListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefrashSwipeListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts its sums from zero.
                totalDx = 0;
                totalDy = 0;

                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currx = ev.getX();
                float curry = ev.getY();
                // Example: down at (0,0), then move to (12,5), then to (2,5), gives totalDx 22 and
                // totalDy 5, so the list still leaves the gesture to its children.
                totalDx += Math.abs(currx - lastX);
                totalDy += Math.abs(curry - lastY);
                lastX = currx;
                lastY = curry;
                // mostly horizontal movement is left to the children (swipe menu)
                if (totalDx > totalDy)
                    return false;
        }
        // Downs, vertical-leaning moves and all other actions fall through to the list's own
        // interception.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean canPullDown() {
        return false;
    }


    @Override
    public boolean canPullUp() {
        // False until set, as the field starts false.
        return pullUpEnabled;
    }

    public void setIsCanPullUp(boolean isCanPullUp) {
        this.pullUpEnabled = isCanPullUp;
    }
}
