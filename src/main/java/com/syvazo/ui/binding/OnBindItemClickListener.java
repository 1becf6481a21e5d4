/*
 * Receives the clicked row view, its adapter position and its item.
 */
package com.syvazo.ui.binding;

import android.view.View;

/**
 * Told of a click on a row of a BindingAdapter; it takes the place of the item's own onDo.
 */
public interface OnBindItemClickListener<T> {

    void onItemClick(View view, int position, T item);
}
