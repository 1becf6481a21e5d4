/*
 * Replacement for MPAndroidChart's ViewPortHandler: the chart's content area and its horizontal
 * zoom (scale) and scroll (translation), kept so that the content always fills the area.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    final RectF content = new RectF();
    private float scaleX = 1f;
    private float transX;

    /** Takes the x scale and translation of matrix; the chart is redrawn when invalidate is set. */
    public void refresh(Matrix matrix, View chart, boolean invalidate) {
        // Only the x scale and translation are taken and nothing is returned, whereas
        // MPAndroidChart keeps the whole matrix, limits its translation and scale, and returns it.
        float[] values = new float[9];
        matrix.getValues(values);
        scaleX = Math.max(1f, values[Matrix.MSCALE_X]);
        transX = values[Matrix.MTRANS_X];
        limit();
        if (invalidate) {
            chart.invalidate();
        }
    }

    public void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
        limit();
    }

    public RectF getContentRect() {
        return content;
    }

    public void translateX(float dx) {
        transX += dx;
        limit();
    }

    /** The pixel x of a point that lies at fraction (0..1) of the unzoomed content width. */
    public float pixelX(float fraction) {
        return content.left + fraction * content.width() * scaleX + transX;
    }

    /** The fraction of the unzoomed content width that lies under pixel x. */
    public float fractionAt(float x) {
        return content.width() == 0 ? 0 : (x - content.left - transX) / (content.width() * scaleX);
    }

    private void limit() {
        transX = Math.max(-(scaleX - 1f) * content.width(), Math.min(0f, transX));
    }
}
