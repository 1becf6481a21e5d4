/*
 * Replacement for MPAndroidChart's LineDataSet (2.x API): the entries of one line and how the
 * line, its fill, circles, values and highlight are drawn.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    // The fields are read by LineChart when it draws the set.
    public List<Entry> yVals;
    public final String label;
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    public int color = ColorTemplate.getHoloBlue();
    /** Sizes in dp. */
    public float lineWidth = 1f;
    public float circleRadius = 4f;
    public float circleHoleRadius = 2f;
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public int circleColor = ColorTemplate.getHoloBlue();
    public int circleColorHole = Color.WHITE;
    public boolean drawFilled;
    public int fillColor = ColorTemplate.getHoloBlue();
    public int fillAlpha = 85;
    public Drawable fillDrawable;
    public boolean drawValues = true;
    public int valueTextColor = Color.BLACK;
    /** In dp. */
    public float valueTextSize = 9f;
    public boolean highlightEnabled = true;
    public int highLightColor = Color.rgb(255, 187, 115);

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
    }

    public void setYVals(List<Entry> yVals) {
        this.yVals = yVals;
    }

    public void clear() {
        yVals.clear();
    }

    public void addEntry(Entry e) {
        yVals.add(e);
    }

    /** The entry at xIndex, or null. */
    public Entry getEntryForXIndex(int xIndex) {
        for (Entry e : yVals) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Stored as given, whereas MPAndroidChart clamps the width to 0.2..10 dp and converts it to
     * pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /**
     * Stored in dp, whereas MPAndroidChart converts the radius to pixels.
     */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    /** The same as setCircleRadius. */
    public void setCircleSize(float size) {
        setCircleRadius(size);
    }

    public void setCircleHoleRadius(float radius) {
        circleHoleRadius = radius;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleColorHole(int color) {
        circleColorHole = color;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillColor(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /**
     * Stored in dp, whereas MPAndroidChart converts the size to pixels.
     */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }
}
