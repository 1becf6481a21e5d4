/*
 * Reserves one pixel below every row through getItemOffsets and paints it in onDraw across the
 * list's inner width. The row at the adapter's last position is skipped.
 */
package com.syvazo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a one-pixel line of the given colour under every row of a vertical list but the last.
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public LineItemDecoration(Context context, int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The pixel is reserved for the last row too; only its line is not drawn.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // With no adapter, last is 0, so the row at position 0 goes without a line.
        int last = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == last) {
                continue;
            }
            // The line starts below the row's bottom margin, inside the reserved pixel.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + 1, paint);
        }
    }
}
