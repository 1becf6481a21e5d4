/*
 * Keeps the horizontal scrolling of a RecyclerView in whole pages. Every dx is added to
 * mCurrentItemOffset. When scrolling goes idle, or when a fling arrives, a target card is passed
 * to settleOn, which smooth-scrolls by the gap between that card's offset and the running sum. A
 * card is reported only when settleOn finds no gap left, which normally happens on the idle event
 * that follows its own smooth scroll. Page width comes from the list width and the two dp
 * settings, so it is 0 until attachToRecyclerView has run and the list is laid out, and until then
 * nothing snaps.
 */
package com.syvazo.ui;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

/**
 * Pages a horizontal card gallery one card at a time. It follows the scrolled distance in
 * mCurrentItemOffset; a fling moves to the next or previous card, and when scrolling stops the
 * gallery settles on the nearest card. A change of card is reported to the callback.
 * One page is a card plus the page padding: the list width less the page padding and both side
 * strips (see IpcListHelper).
 */
public class GallerySnapHelper {

    private RecyclerView recyclerView;
    private int showLeftCardWidth;
    private int pagePadding;
    private int currentItemPos;
    /**
     * Total horizontal scroll in pixels since attaching, or since the last setmCurrentItemOffset;
     * every settle measures from it, so it must match the list's real scroll or the gallery
     * settles on the wrong card.
     */
    private int mCurrentItemOffset;
    private SelectionChangeCallback callBack;

    /** Width, in dp, of the neighbouring card shown at each side. */
    public void setShowLeftCardWidth(int showLeftCardWidth) {
        this.showLeftCardWidth = showLeftCardWidth;
    }

    /** Gap between two cards, in dp. */
    public void setPagePadding(int pagePadding) {
        this.pagePadding = pagePadding;
    }

    public void setCallBack(SelectionChangeCallback callBack) {
        this.callBack = callBack;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                mCurrentItemOffset += dx;
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int step = getPageWidth();
                    if (step > 0) {
                        // Nearest card: with a 1000 px page and an offset of 1600, 1.6 rounds to
                        // card 2, and settleOn then scrolls the remaining 400 px to it.
                        settleOn(Math.round((float) mCurrentItemOffset / step));
                    }
                }
            }
        });
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (getPageWidth() <= 0) {
                    // With no page width the fling is left to RecyclerView's own handling.
                    return false;
                }
                // Moves exactly one card from the last settled card, whatever the fling speed;
                // only the sign of velocityX counts, and 0 goes back a card. Returning true keeps
                // the list from flinging freely.
                settleOn(velocityX > 0 ? currentItemPos + 1 : currentItemPos - 1);
                return true;
            }
        });
    }

    /**
     * Scrolls to the card at position, kept within the list, and reports it once it is reached.
     */
    private void settleOn(int position) {
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        // With no adapter or no items, count - 1 is -1, so every position clamps to 0.
        position = Math.max(0, Math.min(position, count - 1));
        int distance = getDestItemOffset(position) - mCurrentItemOffset;
        if (distance != 0) {
            recyclerView.smoothScrollBy(distance, 0);
        } else if (position != currentItemPos) {
            // Reached only when the list already stands at the card, so the callback fires once
            // per new card and not again for the same one.
            currentItemPos = position;
            if (callBack != null) {
                callBack.onSelectionChange(position);
            }
        }
    }

    private int getPageWidth() {
        if (recyclerView == null || recyclerView.getWidth() == 0) {
            return 0;
        }
        // Example: a list 1080 px wide at density 3, with both settings at 8, gives 1080 - 72 =
        // 1008 px per page.
        return recyclerView.getWidth() - dp(pagePadding + 2 * showLeftCardWidth);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                recyclerView.getResources().getDisplayMetrics());
    }

    /** Scroll offset at which the card at position stands in the middle. */
    public int getDestItemOffset(int position) {
        return position * getPageWidth();
    }

    public int getCurrentItemPos() {
        return currentItemPos;
    }

    /** Moves the gallery to the card at position. */
    public void setCurrentItemPos(int currentItemPos) {
        if (recyclerView != null && getPageWidth() > 0) {
            settleOn(currentItemPos);
        } else {
            // Before layout only the position is stored: nothing scrolls and the callback is not
            // told.
            this.currentItemPos = currentItemPos;
        }
    }

    /** Sets the current card without scrolling or reporting. */
    public void setOnlyCurrentItemPos(int currentItemPos) {
        this.currentItemPos = currentItemPos;
    }

    public int getmCurrentItemOffset() {
        return mCurrentItemOffset;
    }

    public void setmCurrentItemOffset(int mCurrentItemOffset) {
        this.mCurrentItemOffset = mCurrentItemOffset;
    }

    public interface SelectionChangeCallback {
        void onSelectionChange(int pos);
    }
}
