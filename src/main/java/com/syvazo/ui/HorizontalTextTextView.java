/*
 * Builds its two TextViews in code and fills them once, at construction, from the leftText and
 * rightText attributes. Code can later replace either text or add an icon to the value.
 */
package com.syvazo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvazo.dinnet.R;

/**
 * One row of two texts: a label at the left and its value at the right, given in the layout
 * (attributes leftText and rightText) or set from code; the value may carry an icon instead.
 */
public class HorizontalTextTextView extends LinearLayout {

    private final TextView leftView;
    private final TextView rightView;

    public HorizontalTextTextView(Context context) {
        this(context, null);
    }

    public HorizontalTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftView = new TextView(context);
        rightView = new TextView(context);
        rightView.setGravity(Gravity.END);
        // Width 0 with weight 1 on both sides splits the row into equal halves, whatever the
        // lengths of the texts.
        addView(leftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalTextTextView);
        // getString gives null for an attribute that the layout leaves out.
        leftView.setText(a.getString(R.styleable.HorizontalTextTextView_leftText));
        rightView.setText(a.getString(R.styleable.HorizontalTextTextView_rightText));
        // The TypedArray is returned to the framework once both texts are read.
        a.recycle();
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    /**
     * Shows the drawable at the right end of the value, e.g. a signal strength icon.
     */
    public void setRightIcon(int resId) {
        // The drawable goes in the end slot; a resId of 0 removes it.
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }
}
