/*
 * Draws one filled, anti-aliased rounded square in a colour taken from XML or from setColor. The
 * square's side is the smaller of the measured width and height, and its corner radius comes from
 * XML.
 */
package com.syvazo.plugin.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvazo.plugin.widget.R;

public class ColorBlockView extends View {
    /**
     * Default colour is opaque black; width holds the drawn side length, 54 px only until the
     * first measure.
     */
    private int color = 0xFF000000;
    private int width = 54;
    private float radius = 14;
    private Paint paint;

    public ColorBlockView(Context context) {
        super(context);
        initPaint();
    }

    public ColorBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorBlockView);
        // Each attribute overrides its default only when present in XML, so the fallbacks passed
        // to getColor and getDimension are never used.
        if (a.hasValue(R.styleable.ColorBlockView_block_color)) {
            color = a.getColor(R.styleable.ColorBlockView_block_color, Color.GRAY);
        }
        if (a.hasValue(R.styleable.ColorBlockView_block_radius)) {
            radius = a.getDimension(R.styleable.ColorBlockView_block_radius, 14);
        }

        a.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Drawn from the top-left corner, so any extra space on the longer axis stays empty on the
        // right or at the bottom.
        RectF rectF = new RectF(0, 0, width, width);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured size chosen by super and only derives the side. For example, 100x60
        // gives a side of 60.
        width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        width = height >= width ? width : height;
    }

    /**
     * invalidate schedules a redraw so the new colour shows without a layout pass.
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }
}
