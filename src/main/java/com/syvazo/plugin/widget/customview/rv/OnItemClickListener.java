/*
 * Callback receiving the clicked row view, its adapter position and its item.
 */
package com.syvazo.plugin.widget.customview.rv;

import android.view.View;

/**
 * Told of a click on a row of a BindingAdapter that its item did not handle.
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, int position, T item);
}
