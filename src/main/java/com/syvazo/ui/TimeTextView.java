/*
 * A TextView that, once given a nonzero start time, replaces its text on each draw with
 * DisplayUtil.getSOSTime of that time and the current clock. It then schedules another draw a
 * second later, so the value keeps refreshing while the view is drawn.
 */
package com.syvazo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvazo.util.DisplayUtil;

public class TimeTextView extends TextView {
    private long startTime;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A start time of 0 leaves the text as it is, though redraws still repeat every second.
        if (startTime != 0) {
            setText(DisplayUtil.getSOSTime(startTime, System.currentTimeMillis()));
        }
        postInvalidateDelayed(1000);
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
