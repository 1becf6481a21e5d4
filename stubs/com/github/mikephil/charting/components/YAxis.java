/*
 * Replacement for MPAndroidChart's YAxis (2.x API): a value axis on the left or right, with a
 * fixed or data-driven range.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private Float customMax;
    private Float customMin;
    /** Percent of the range added above the largest value when no maximum is set. */
    private float spaceTop = 10f;
    private boolean drawZeroLine;
    private int zeroLineColor = Color.GRAY;

    public Float getCustomMax() {
        return customMax;
    }

    public void setAxisMaxValue(float max) {
        customMax = max;
    }

    public Float getCustomMin() {
        return customMin;
    }

    public void setAxisMinValue(float min) {
        customMin = min;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineColor(int zeroLineColor) {
        this.zeroLineColor = zeroLineColor;
    }
}
