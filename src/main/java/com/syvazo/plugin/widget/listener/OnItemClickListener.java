/*
 * Callback that receives only the tapped item, with no view or position.
 */
package com.syvazo.plugin.widget.listener;

/**
 * Told of a tap on a model that handles its own clicks.
 */
public interface OnItemClickListener<T> {

    void onItemClick(T item);
}
