/*
 * Adds only the attribute constructor, so it is created from layout XML; all tab behaviour is
 * CommonTabLayout's.
 */
package com.syvazo.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;

/**
 * The app's tab strip over the light setting pages: a CommonTabLayout used by its own name in
 * the layouts.
 */
public class MyTabLayout extends CommonTabLayout {

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
