/*
 * Replacement for FlycoTabLayout's SegmentTabLayout: the tabs of CommonTabLayout drawn as a
 * segmented control, the current segment filled; tabs are given as plain titles.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SegmentTabLayout extends CommonTabLayout {

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        // Empty titles give an empty bar here, whereas FlycoTabLayout throws IllegalStateException
        // for null or empty titles.
        buildTabs(titles);
    }

    @Override
    protected void updateTabs() {
        super.updateTabs();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == getCurrentTab() ? Color.WHITE : indicatorPaint.getColor());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        indicatorPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(1, 1, getWidth() - 1, getHeight() - 1), radius, radius, indicatorPaint);
        indicatorPaint.setStyle(Paint.Style.FILL);
        View tab = getChildAt(getCurrentTab());
        if (tab != null) {
            canvas.drawRoundRect(new RectF(tab.getLeft(), 0, tab.getRight(), getHeight()), radius, radius, indicatorPaint);
        }
        for (int i = 0; i < getChildCount(); i++) {
            drawChild(canvas, getChildAt(i), getDrawingTime());
        }
    }
}
