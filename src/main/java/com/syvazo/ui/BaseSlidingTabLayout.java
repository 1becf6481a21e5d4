/*
 * onPageScrolled stores the page on the left of the slide and how far it has moved toward the next
 * one; those two values drive both the title styles and the indicator position. setViewPager must
 * be called before notifyDataSetChanged, since the titles are stored there. The style setters may
 * be called at any time and take effect immediately.
 */
package com.syvazo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles over a ViewPager, with a line under the selected title that slides with the
 * pages. Tapping a title opens its page. While sliding, the titles can fade from the start alpha
 * to full and grow from full size to the start scale as they become selected.
 */
public class BaseSlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private String[] titles;
    /**
     * Page on the left of the current slide, as given by onPageScrolled.
     */
    private int currentTab;
    /**
     * Ranges from 0 to 1 as the left page slides away toward currentTab + 1.
     */
    private float currentPositionOffset;
    private boolean textFadeInOut;
    private boolean textScale;
    /**
     * Alpha of a fully unselected title when fading is on; a selected title is always drawn at
     * alpha 1.
     */
    private float textStartAlpha = 1f;
    private float textStartScale = 1f;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseSlidingTabLayout(Context context) {
        this(context, null);
    }

    public BaseSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Without this, a LinearLayout with no background skips onDraw and the indicator would
        // never be drawn.
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        // The listener is swapped only when the pager changes, so calling again with the same
        // pager does not register it twice.
        if (this.viewPager != viewPager) {
            if (this.viewPager != null) {
                this.viewPager.removeOnPageChangeListener(this);
            }
            viewPager.addOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        this.titles = titles;
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Builds the title views again from the titles last given. */
    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem scrolls smoothly, and the resulting onPageScrolled calls
                    // drive the title styles and the indicator.
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every title an equal share of the row, which the
            // indicator math in onDraw relies on.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabStyles();
    }

    public void setTextFadeInOut(boolean textFadeInOut) {
        this.textFadeInOut = textFadeInOut;
        updateTabStyles();
    }

    public void setTextScale(boolean textScale) {
        this.textScale = textScale;
        updateTabStyles();
    }

    public void setTextStartAlpha(float textStartAlpha) {
        this.textStartAlpha = textStartAlpha;
        updateTabStyles();
    }

    public void setTextStartScale(float textStartScale) {
        this.textStartScale = textStartScale;
        updateTabStyles();
    }

    /**
     * Gives each title its share of selection, 1 for the selected tab and 0 for the others, mixed
     * between the two tabs while a page slides.
     */
    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            float selection = 0f;
            // With currentTab 1 and offset 0.3, tab 1 gets 0.7, tab 2 gets 0.3 and every other tab
            // gets 0.
            if (i == currentTab) {
                selection = 1f - currentPositionOffset;
            } else if (i == currentTab + 1) {
                selection = currentPositionOffset;
            }
            View tab = getChildAt(i);
            // With a start alpha of 0.5 and selection 0.7, the alpha is 0.5 + 0.5 * 0.7 = 0.85.
            tab.setAlpha(textFadeInOut ? textStartAlpha + (1f - textStartAlpha) * selection : 1f);
            // With a start scale of 1.2 and selection 0.7, the scale is 1 + 0.2 * 0.7 = 1.14;
            // unselected titles stay at 1.
            float scale = textScale ? 1f + (textStartScale - 1f) * selection : 1f;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
        }
        // Redraws so that the indicator follows the new offset.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // min keeps the index valid when currentTab points past the last title, for example after
        // fewer titles are set.
        View tab = getChildAt(Math.min(currentTab, getChildCount() - 1));
        // The line moves right by the offset times one tab width, which matches the next tab's
        // position only because the tabs are equal in width.
        float left = tab.getLeft() + tab.getWidth() * currentPositionOffset;
        float lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // A quarter inset on each side leaves the line across the middle half of the tab; a
        // 200-pixel tab gets a 100-pixel line.
        float inset = tab.getWidth() / 4f;
        canvas.drawRect(left + inset, getHeight() - lineHeight, left + tab.getWidth() - inset, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        currentPositionOffset = positionOffset;
        updateTabStyles();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
