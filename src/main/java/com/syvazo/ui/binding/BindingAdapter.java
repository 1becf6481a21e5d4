/*
 * Adapts BindableItem lists to data-binding rows. getItemView inflates each row through
 * DataBindingUtil and stores the binding in the root view's tag, and convert reads it back to set
 * the item and two click handlers. Clicks go to an adapter-level listener when one is registered,
 * otherwise to the item's onDo.
 */
package com.syvazo.ui.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class BindingAdapter<V extends ViewDataBinding, T extends BindableItem> extends BaseQuickAdapter<T, BaseViewHolder> {
    private OnBindItemClickListener itemClickListener;
    private OnBindItemChildClickListener itemChildClickListener;

    /**
     * Starts with an empty list and load-more enabled, and passes the layout ID to the base
     * adapter.
     */
    public BindingAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<>());
        setEnableLoadMore(true);
    }

    public void setOnBindItemClickListener(OnBindItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnBindItemChildClickListener(OnBindItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    // Binding variable ids: 1 = item click listener, 2 = item, 3 = item child click listener
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        ViewDataBinding binding = (ViewDataBinding) helper.getConvertView().getTag();
        // Rows inflated by the base fallback in getItemView carry no binding tag and are left
        // unbound.
        if (binding == null) {
            return;
        }
        // setVariable returns false when the layout declares no variable 2, and item.convert is
        // then skipped too.
        if (binding.setVariable(2, item)) {
            item.convert(helper, binding);
        }
        if (itemClickListener != null) {
            binding.setVariable(1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it reflects moves made after this row
                    // was bound.
                    itemClickListener.onItemClick(view, helper.getAdapterPosition(), item);
                }
            });
        } else {
            binding.setVariable(1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.onDo(view);
                }
            });
        }

        if (itemChildClickListener != null) {
            binding.setVariable(3, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemChildClickListener.onItemChildClick(view, helper.getAdapterPosition(), item);
                }
            });
        } else {
            binding.setVariable(3, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.onDo(view);
                }
            });
        }
        // Applies the variables now instead of on the next frame, so a recycled row does not show
        // the previous item's values.
        binding.executePendingBindings();
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        Log.d(TAG, "getItemView: " + layoutResId);
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), layoutResId, parent, false);
        if (binding != null) {
            View view = binding.getRoot();
            // convert relies on this tag to find the binding again when the holder is reused.
            view.setTag(binding);
            return view;
        }
        return super.getItemView(layoutResId, parent);
    }
}
