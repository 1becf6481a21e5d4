/*
 * Adapts BaseQuickAdapter to data binding: getItemView inflates each row through DataBindingUtil
 * and stores the binding as the root view's tag, and convert reads that tag back on every bind. On
 * each bind the item fills the row itself, then two binding variables receive click handlers that
 * give the item's onDo the first chance at a click and forward to the adapter-level listener only
 * when onDo returns false.
 */
package com.syvazo.plugin.widget.customview.rv;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.WidgetStates;

import java.util.ArrayList;

public class BindingAdapter<V extends ViewDataBinding, T extends AdapterItem> extends BaseQuickAdapter<T, BaseViewHolder> {
    private com.syvazo.plugin.widget.customview.rv.OnItemClickListener itemClickListener;
    private com.syvazo.plugin.widget.customview.rv.OnItemChildClickListener itemChildClickListener;

    public BindingAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<T>());
        setEnableLoadMore(true);
    }

    public void setOnBindItemClickListener(com.syvazo.plugin.widget.customview.rv.OnItemClickListener listener) {
        this.itemClickListener = listener;

    }

    public void setOnBindItemChildClickListener(com.syvazo.plugin.widget.customview.rv.OnItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }

    @Override
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final T item) {
        final ViewDataBinding mViewDataBinding = (ViewDataBinding) helper.getConvertView().getTag();
        // The item is converted even for rows without a binding, so plain layouts can still fill
        // views through the holder; only the click wiring below needs the binding.
        item.convert(helper, mViewDataBinding);
        if (mViewDataBinding == null) {
            return;
        }
        // Which handler is installed depends on whether a listener is set when the row binds; rows
        // bound earlier keep theirs until rebound. The position is read at click time, so it
        // counts header rows and may be -1 (RecyclerView.NO_POSITION) for a row being removed.
        if (itemClickListener != null) {
            mViewDataBinding.setVariable(WidgetStates.itemClick, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!item.onDo(v)) {
                        Log.d(TAG, "convert: " + helper.getAdapterPosition());

                        BindingAdapter.this.itemClickListener.onItemClick(
                                v, helper.getAdapterPosition(), item);
                    }
                }
            });
        } else {
            mViewDataBinding.setVariable(WidgetStates.itemClick, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onDo(v);
                }
            });
        }
        if (itemChildClickListener != null) {
            mViewDataBinding.setVariable(WidgetStates.childClick, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!item.onDo(v)) {
                        BindingAdapter.this.itemChildClickListener.onItemChildClick
                                (v, helper.getAdapterPosition(), item);
                    }
                }
            });
        } else {
            mViewDataBinding.setVariable(WidgetStates.childClick, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onDo(v);
                }
            });
        }

        // Applies the variables immediately instead of on the next frame, so the row shows this
        // item's values and handlers as soon as it is laid out.
        mViewDataBinding.executePendingBindings();
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        Log.d(TAG, "getItemView: " + layoutResId);
        // A binding is kept as the root's tag for convert(); when inflation yields no binding, the
        // library's plain inflation is used and the tag stays empty.
        ViewDataBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                layoutResId, parent, false);
        if (mBinding != null) {
            final View view = mBinding.getRoot();
            view.setTag(mBinding);
            return view;
        } else {
            return super.getItemView(layoutResId, parent);
        }
    }

    public com.syvazo.plugin.widget.customview.rv.OnItemClickListener getOnBindItemClickListener() {
        return this.itemClickListener;
    }
}
