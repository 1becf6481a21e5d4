/*
 * Adds pinch zoom to the HiChip GL view by scaling the view itself through setScaleX and
 * setScaleY. Both constructors create the scale detector. setState switches between zooming and
 * passing touches on, and leaving state 0 resets the zoom.
 */
package com.syvazo.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.hichip.control.HiGLMonitor;

/**
 * The live video view of a MyCamera. In state 0 two fingers zoom the picture (1 to 4 times); in
 * state 1 the view leaves touches to its parent.
 */
public class MyLiveViewGLMonitor extends HiGLMonitor {

    private MyCamera camera;
    private int state;
    private ScaleGestureDetector scaleDetector;

    public MyLiveViewGLMonitor(Context context) {
        super(context);
        init(context);
    }

    public MyLiveViewGLMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at 3x, a pinch factor of 1.5 gives 4.5, which is clamped to 4; at 1x, a
                // factor of 0.8 gives 0.8, which is clamped to 1.
                float scale = Math.max(1f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setCamera(MyCamera camera) {
        this.camera = camera;
    }

    public void setState(int state) {
        this.state = state;
        if (state != 0) {
            // Any non-zero state snaps the view back to its unzoomed size.
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == 0) {
            scaleDetector.onTouchEvent(event);
            // All touches are consumed in state 0, so the parent never sees them while zooming is
            // on.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
