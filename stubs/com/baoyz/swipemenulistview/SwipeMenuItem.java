/*
 * Replacement for SwipeMenuListView's SwipeMenuItem: one button of a row's swipe menu.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {
    final Context context;
    int backgroundResId;
    int width;
    int titleSize = 14;
    int titleColor;
    String title;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** A colour or drawable resource. */
    public void setBackground(int resId) {
        backgroundResId = resId;
    }

    /** In pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
