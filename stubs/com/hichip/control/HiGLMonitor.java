/*
 * Stand-in for the HiChip camera SDK's video view: a plain View that draws, scaled to its size,
 * the last frame the stand-in camera (HiCamera) handed it.
 */
package com.hichip.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class HiGLMonitor extends View {

    private volatile Bitmap frame;

    public HiGLMonitor(Context context) {
        super(context);
    }

    public HiGLMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void showFrame(Bitmap frame) {
        this.frame = frame;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap shown = frame;
        if (shown != null) {
            canvas.drawBitmap(shown, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
