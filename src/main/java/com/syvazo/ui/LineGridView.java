/*
 * Lets GridView draw its cells first and then draws the dividers over them. Each line is chosen
 * from the cell's adapter position, so the lines stay right while the grid scrolls.
 */
package com.syvazo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that draws thin lines between its cells: a line on the right of every cell that is
 * not last in its row, and a line under every cell that is not in the last row.
 */
public class LineGridView extends GridView {

    private final Paint linePaint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // White at alpha 51 of 255, one pixel wide.
        linePaint.setColor(Color.argb(51, 255, 255, 255));
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int columns = getNumColumns();
        int childCount = getChildCount();
        if (columns <= 0 || childCount == 0) {
            return;
        }
        // Without an adapter, the visible children are taken as the whole count.
        int total = getAdapter() == null ? childCount : getAdapter().getCount();
        // Start of the last row: 7 cells in 3 columns give 6 / 3 * 3 = 6, so cells 0 to 5 get a
        // bottom line and cell 6 does not.
        int lastRowStart = (total - 1) / columns * columns;
        for (int i = 0; i < childCount; i++) {
            View cell = getChildAt(i);
            int position = getFirstVisiblePosition() + i;
            if ((position + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
            if (position < lastRowStart) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
            }
        }
    }
}
