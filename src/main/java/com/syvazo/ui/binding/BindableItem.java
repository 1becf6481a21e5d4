/*
 * A row contract for the binding adapter: the layout id to inflate, a fill step given the typed
 * binding, and a click handler.
 */
package com.syvazo.ui.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A row that BindingAdapter shows: it names its data-binding layout, fills the inflated binding
 * and handles clicks on the row.
 */
public interface BindableItem<V extends ViewDataBinding> {

    int getLayoutID();

    /**
     * Fills the row. The holder is null when the row is not shown by an adapter.
     */
    void convert(BaseViewHolder helper, V binding);

    void onDo(View view);
}
