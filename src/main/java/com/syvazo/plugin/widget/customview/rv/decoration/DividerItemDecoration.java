/*
 * Draws a divider drawable beside each laid-out child of a linear RecyclerView and reserves room
 * for it. getItemOffsets adds a gap of the divider's height below each item when vertical, or of
 * its width to the right of each item when horizontal. onDraw paints the drawable into those gaps,
 * so the reserved size and the drawn size come from the same width and height fields. The divider
 * comes from the theme's listDivider or is passed in, and its thickness starts at the drawable's
 * intrinsic size. A start offset adds extra space before the item at adapter position 0.
 */
package com.syvazo.plugin.widget.customview.rv.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分隔线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Lets obtainStyledAttributes resolve the current theme's list divider drawable at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;
    private int mOrientation;
    private int mWidth;
    private int mHeight;
    private boolean drawLastDivider;
    private String TAG = getClass().getSimpleName();

    private int mStartOffsetPx = 0;
    private int mEndOffsetPx = 0;

    public DividerItemDecoration(Context context, int orientation, boolean drawLastDivider) {
        // The TypedArray is recycled right after the drawable is read, since it cannot be used
        // after recycle.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        Drawable divider = a.getDrawable(0);
        a.recycle();
        init(context, orientation, drawLastDivider, divider);
    }

    public DividerItemDecoration(Context context, int orientation, boolean
            drawLastDivider, Drawable
                                         divider) {
        init(context, orientation, drawLastDivider, divider);
    }

    private void init(Context context, int orientation, boolean drawLastDivider, Drawable
            divider) {
        // The orientation is assigned here and then passed through setOrientation, so an invalid
        // value still makes construction throw.
        this.mOrientation = orientation;
        this.drawLastDivider = drawLastDivider;
        mDivider = divider;
        // With a null divider, width and height stay 0, so no space is reserved and the draw loops
        // paint nothing.
        if (mDivider != null) {
            // A colour or shape without a size reports -1, which counts as no thickness.
            setWidth(Math.max(0, mDivider.getIntrinsicWidth()));
            setHeight(Math.max(0, mDivider.getIntrinsicHeight()));
        }
        setOrientation(orientation);
    }

    /**
     * 设置 orientation
     *
     * @param orientation
     */
    public void setOrientation(int orientation) {
        // Only LinearLayoutManager.HORIZONTAL or VERTICAL is accepted; any other int throws
        // IllegalArgumentException and leaves the old orientation in place.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager
                .VERTICAL) {
            throw new IllegalArgumentException("方向参数错误！");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent, state);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // A result below 1 covers adapter position 0 and RecyclerView.NO_POSITION (-1). With a
            // start offset of 20 and a height of 2, that item gets 20 above and 2 below, and every
            // other item gets only 2 below.
            if (parent.getChildAdapterPosition(view) < 1) {
                outRect.set(0, mStartOffsetPx, 0, getHeight());
            } else {
                outRect.set(0, 0, 0, getHeight());
            }
        } else {
            if (parent.getChildAdapterPosition(view) < 1) {
                outRect.set(mStartOffsetPx, 0, getWidth(), 0);
            } else {
                outRect.set(0, 0, getWidth(), 0);
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // When drawLastDivider is false, the last attached child is skipped. For example, 5
        // visible children get 4 dividers. With no children the count is -1 and the loop does not
        // run.
        final int childCount = drawLastDivider ? parent.getChildCount() : parent.getChildCount() -
                1;

        // 不断地画分割线
        for (int i = 0; i < childCount; i++) {
            // 获取当前的 子View
            final View child = parent.getChildAt(i);
            // 布局参数
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider begins just past the child's bottom margin, inside the bottom inset that
            // getItemOffsets reserved, and spans the parent's width minus its horizontal padding.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + getHeight();
            if (mDivider != null) {
                // 绘制
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        // Every attached child gets a divider in horizontal mode; drawLastDivider is not checked
        // here.
        int childCount = parent.getChildCount();
        // 不断地画分割线
        for (int i = 0; i < childCount; i++) {
            // 获取当前的 子View
            final View child = parent.getChildAt(i);
            // 布局参数
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider begins past the child's right margin and is as wide as the right inset
            // from getItemOffsets.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + getWidth();
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * The value sets both the horizontal gap in getItemOffsets and the drawn width in
     * drawHorizontal.
     */
    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * The value sets both the vertical gap in getItemOffsets and the drawn height in drawVertical.
     */
    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    /**
     * horizontal : 左边的偏移量
     * vertical : 顶部的偏移量
     */
    public int getStartOffsetPx() {
        return mStartOffsetPx;
    }

    /**
     * Extra space, in pixels, before the first item: added on the top when vertical and on the
     * left when horizontal.
     */
    public void setStartOffsetPx(int startOffsetPx) {
        this.mStartOffsetPx = startOffsetPx;
    }
}
