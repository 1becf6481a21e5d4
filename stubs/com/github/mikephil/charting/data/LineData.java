/*
 * Replacement for MPAndroidChart's LineData (2.x API): the x labels and the line sets of a
 * LineChart, and how their values are written.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    List<String> xVals;
    final List<ILineDataSet> dataSets;
    ValueFormatter valueFormatter;

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public void setXVals(List<String> xVals) {
        this.xVals = xVals;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * Kept on LineData alone, whereas MPAndroidChart ignores null and hands the formatter to every
     * data set instead.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** Sets the value text colour of every set. */
    public void setValueTextColor(int color) {
        for (ILineDataSet set : dataSets) {
            ((LineDataSet) set).setValueTextColor(color);
        }
    }

    /** Sets the value text size (dp) of every set. */
    public void setValueTextSize(float size) {
        for (ILineDataSet set : dataSets) {
            ((LineDataSet) set).setValueTextSize(size);
        }
    }

    /**
     * The chart reads the entries afresh at each draw, so nothing is cached that would need
     * recomputing here.
     */
    public void notifyDataChanged() {
    }
}
