/*
 * Replacement for MPAndroidChart's AxisBase: what the x and y axes share (labels, grid lines,
 * axis line).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {
    protected boolean drawLabels = true;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected int gridColor = Color.GRAY;
    protected int axisLineColor = Color.GRAY;
    /** In dp. */
    protected float axisLineWidth = 1f;
    protected boolean gridDashed;

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }

    /**
     * No method here sets gridDashed to true, so dashed grid lines cannot be turned on in this
     * stub, unlike MPAndroidChart, where enableGridDashedLine turns them on.
     */
    public boolean isGridDashedLineEnabled() {
        return gridDashed;
    }

    public void disableGridDashedLine() {
        gridDashed = false;
    }
}
