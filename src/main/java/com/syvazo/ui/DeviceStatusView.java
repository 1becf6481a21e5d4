/*
 * Keeps one ring colour and five dot colours; each setter changes one of them and invalidates the
 * view. onDraw sizes the ring and dots from the smaller side of the view, so the drawing stays
 * round and inside the bounds at any aspect ratio.
 */
package com.syvazo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Status ring of the panel: a circle in the overall status colour, with five dots on it, from the
 * top clockwise, for the SIM, battery, LAN, power and Wi-Fi states, each in its own colour.
 */
public class DeviceStatusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor = Color.WHITE;
    /**
     * Indexes 0 to 4 are SIM, battery, LAN, power and Wi-Fi, matching the setters and the angle
     * order in onDraw.
     */
    private final int[] dotColors = {Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE};

    public DeviceStatusView(Context context) {
        super(context);
    }

    public DeviceStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    public void setSimColor(int color) {
        setDotColor(0, color);
    }

    public void setBatteryColor(int color) {
        setDotColor(1, color);
    }

    public void setLanColor(int color) {
        setDotColor(2, color);
    }

    public void setPowerColor(int color) {
        setDotColor(3, color);
    }

    public void setWifiColor(int color) {
        setDotColor(4, color);
    }

    private void setDotColor(int index, int color) {
        dotColors[index] = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 200 by 200 view the dot radius is 10 and the ring radius 90, so a dot's outer edge
        // reaches exactly 100, the view's edge.
        float dotRadius = Math.min(getWidth(), getHeight()) / 20f;
        float radius = Math.min(cx, cy) - dotRadius;
        paint.setStyle(Paint.Style.STROKE);
        // The ring's stroke is half the dot radius, so the dots stand out over it.
        paint.setStrokeWidth(dotRadius / 2);
        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < dotColors.length; i++) {
            // Starting at -90 degrees puts the first dot at the top, and the dots fall 72 degrees
            // apart; because screen y points down, increasing angles run clockwise.
            double angle = Math.toRadians(-90 + i * 360.0 / dotColors.length);
            paint.setColor(dotColors[i]);
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), dotRadius, paint);
        }
    }
}
