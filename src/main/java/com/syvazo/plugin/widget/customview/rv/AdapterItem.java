/*
 * Contract a row model fulfils so that one adapter can show mixed rows: each item supplies its
 * layout id, binds its own views and may consume clicks.
 */
package com.syvazo.plugin.widget.customview.rv;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A row of a BaseRecyclerAdapter: it names its own layout, fills the row's binding and may handle
 * a click itself (onDo returns true), before the adapter's listeners get it.
 */
public interface AdapterItem<B extends ViewDataBinding> {

    int getLayoutID();

    void convert(BaseViewHolder holder, B binding);

    boolean onDo(View view);
}
