/*
 * Called from the gallery's adapter. onCreateViewHolder sets each card's width from the parent's
 * width, and onBindViewHolder adds an extra outer margin to the cards at the two ends.
 */
package com.syvazo.ui;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the camera cards of the gallery so that one card fills the middle and a strip of each
 * neighbour shows at the sides. The values match those given to GallerySnapHelper, and the
 * gallery's SpaceItemDecoration puts half the page padding on each side of every card.
 */
public class IpcListHelper {

    /** Gap between two cards, in dp. */
    private static final int PAGE_PADDING = 8;
    /** Width of the neighbouring card that shows at each side, in dp. */
    private static final int SHOW_LEFT_CARD_WIDTH = 8;

    /**
     * Card width: the list width less a side strip and a page padding at each side.
     */
    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // With both constants at 8, a 1080 px list at density 3 gives cards of 1080 - 96 = 984 px;
        // with 12 px of decoration on each side a page is 1008 px, the step GallerySnapHelper
        // uses.
        params.width = parent.getWidth() - dp(parent, 2 * (PAGE_PADDING + SHOW_LEFT_CARD_WIDTH));
        itemView.setLayoutParams(params);
    }

    /**
     * The first and the last card get an outer margin so they too can stand in the middle.
     */
    public void onBindViewHolder(View itemView, int position, int itemCount) {
        // At density 3 this is 48 - 12 = 36 px; with the 12 px decoration the first card starts 48
        // px in, one strip plus one padding, which puts its centre at 540 of 1080.
        int edge = dp(itemView, SHOW_LEFT_CARD_WIDTH + PAGE_PADDING) - dp(itemView, PAGE_PADDING) / 2;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.leftMargin = position == 0 ? edge : 0;
        params.rightMargin = position == itemCount - 1 ? edge : 0;
        itemView.setLayoutParams(params);
    }

    private static int dp(View view, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }
}
