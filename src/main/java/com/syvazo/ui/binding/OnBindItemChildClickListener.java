/*
 * Receives the clicked child view, the row's adapter position and that row's item.
 */
package com.syvazo.ui.binding;

import android.view.View;

/**
 * Told of a click on a child view of a row of a BindingAdapter; it takes the place of the item's
 * own onDo.
 */
public interface OnBindItemChildClickListener<T> {

    void onItemChildClick(View view, int position, T item);
}
