/*
 * Reads its bounds at every draw, so it scales to whatever size it is given. Alpha and colour
 * filter go to both paints together.
 */
package com.syvazo.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Avatar drawable: a circle of the given colour with a short text, usually the first letter of a
 * name, in white at its centre. The text is sized to the bounds.
 */
public class TextDrawable extends Drawable {

    private final String text;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextDrawable(String text, int color) {
        // A null text draws nothing on the circle.
        this.text = text == null ? "" : text;
        circlePaint.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float size = Math.min(r.width(), r.height());
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), size / 2, circlePaint);
        // The text size is half the circle's diameter: bounds of 100 by 80 give a circle of radius
        // 40 and a text size of 40.
        textPaint.setTextSize(size / 2);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centred on the circle.
        float baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the corners outside the circle stay empty.
        return PixelFormat.TRANSLUCENT;
    }
}
