/*
 * Replacement for MPAndroidChart's Legend: whether the chart draws the labels of its data sets
 * (a colour box and the set's label each) below the content.
 */
package com.github.mikephil.charting.components;

/**
 * Empty in this stub, unlike MPAndroidChart's Legend, which adds its own position and form
 * settings.
 */
public class Legend extends ComponentBase {
}
