/*
 * Keeps SeekBar's own drawing and layout but swaps width and height wherever they enter: in
 * measuring, in the size SeekBar lays its track out from, and in the canvas it draws on. Touches
 * never reach SeekBar's horizontal handling; trackTouch maps the height of the touch to progress.
 */
package com.syvazo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar turned upright: the minimum is at the bottom and the maximum at the top. It is drawn
 * as a normal bar rotated by -90 degrees, so its left and right paddings lie at the bottom and
 * the top. Dragging reports start and stop tracking to the listener; progress changes reach it
 * through setProgress.
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * Kept here because onTouchEvent bypasses SeekBar and reports start and stop tracking itself.
     */
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // SeekBar is told the swapped size, so its track runs along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The parent measured with swapped specs, so its result is swapped back.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        c.rotate(-90);
        // After the rotation, moving back by the height puts the bar's start at the bottom-left
        // corner and its end at the top.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb is placed from the rotated size, so it is placed again for the new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setPressed(true);
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackTouch(event);
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        // Every event is consumed while the bar is enabled, so a drag stays with this bar.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        // Travel along the height, less the paddings that lie at the bottom and the top; at 0 or
        // below there is nothing to map.
        int travel = getHeight() - getPaddingLeft() - getPaddingRight();
        if (travel <= 0) {
            return;
        }
        float fromBottom = getHeight() - getPaddingLeft() - event.getY();
        // A height of 200 with paddings of 10 gives travel 180; a touch at y 100 is 90 from the
        // bottom, 0.5 of the travel, so progress is 50 when max is 100. Points beyond either end
        // clamp.
        int progress = Math.round(getMax() * Math.max(0f, Math.min(1f, fromBottom / travel)));
        if (progress != getProgress()) {
            setProgress(progress);
        }
    }
}
