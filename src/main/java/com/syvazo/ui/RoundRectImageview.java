/*
 * Rebuilds a rounded-rectangle path from the view's current size on every draw and clips the image
 * drawing to it. The radius is fixed in pixels at construction.
 */
package com.syvazo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rectangle with round corners of 6dp.
 */
public class RoundRectImageview extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundRectImageview(Context context) {
        this(context, null);
    }

    public RoundRectImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels for this screen, for example 18 px at density 3.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Restoring to the saved count ends the clip, so drawing done after onDraw is not cut to
        // the rounded shape.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
