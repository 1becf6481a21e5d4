/*
 * Replacement for MPAndroidChart's ILineDataSet: the type of the line sets that LineData holds;
 * LineDataSet is the one kind there is.
 */
package com.github.mikephil.charting.interfaces.datasets;

/**
 * Empty in this stub, unlike MPAndroidChart, where ILineDataSet declares the getters the renderer
 * reads.
 */
public interface ILineDataSet {
}
