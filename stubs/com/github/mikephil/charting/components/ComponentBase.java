/*
 * Replacement for MPAndroidChart's ComponentBase: what axes and the legend share (shown or not,
 * text size and colour, offsets).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean enabled = true;
    /** In dp. */
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;
    /** In dp. */
    protected float xOffset = 5f;
    /** In dp. */
    protected float yOffset = 5f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Stores the size as given, whereas MPAndroidChart clamps it to 6..24 dp and converts it to
     * pixels.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }
}
