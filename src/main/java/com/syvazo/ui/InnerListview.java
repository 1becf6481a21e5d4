/*
 * Keeps ListView's behaviour and changes only how tall it asks to be.
 */
package com.syvazo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView placed inside a scrolling parent: it measures to the full height of all its rows, so
 * the parent scrolls and the list itself never does.
 */
public class InnerListview extends ListView {

    public InnerListview(Context context) {
        super(context);
    }

    public InnerListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold, since two bits are kept for the
        // mode, lets ListView measure every row; the parent's own height limit is ignored.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
