/*
 * Callback receiving the clicked child view, the row's adapter position and that row's item.
 */
package com.syvazo.plugin.widget.customview.rv;

import android.view.View;

/**
 * Told of a click on a child view of a row of a BindingAdapter that its item did not handle.
 */
public interface OnItemChildClickListener<T> {

    void onItemChildClick(View view, int position, T item);
}
