/*
 * Lets each data item choose its own row layout. getItemViewType reports the item's layout ID, and
 * onCreateDefViewHolder turns a view type into a holder, while header and footer ranges keep the
 * base handling.
 */
package com.syvazo.ui.binding;

import android.databinding.ViewDataBinding;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

public class HeaderFooterAdapter<T extends BindableItem> extends BindingAdapter<ViewDataBinding, T> {

    public HeaderFooterAdapter() {
        // Layout 0 is passed because rows take their layouts from the items.
        super(0);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int headerViewCount = getHeaderLayoutCount();
        int footerViewCount = getFooterLayoutCount();
        int itemViewCount = mData.size();
        if (viewType < headerViewCount) {
            // header
            return super.onCreateDefViewHolder(parent, viewType);
        } else if (viewType >= headerViewCount && viewType < (itemViewCount + headerViewCount)) {
            // item
            return createBaseViewHolder(parent, mData.get(viewType - headerViewCount).getLayoutID());
        } else if (viewType >= (itemViewCount + headerViewCount) && viewType < (itemViewCount + headerViewCount + footerViewCount)) {
            // footer
            return super.onCreateDefViewHolder(parent, viewType);
        } else {
            // Types outside every range, such as a layout ID larger than the counts, are inflated
            // as that layout. With one header and three items, type 2 instead selects
            // mData.get(1)'s layout.
            return createBaseViewHolder(parent, viewType);
        }
    }

    // Data items use their layout ID as view type
    @Override
    public int getItemViewType(int position) {
        int headerViewCount = getHeaderLayoutCount();
        // With one header and three items, positions 1 to 3 map to mData indexes 0 to 2. Position
        // 0 and positions from 4 on use the base type.
        if (headerViewCount > position) {
            return super.getItemViewType(position);
        } else if (mData.size() <= position - headerViewCount) {
            return super.getItemViewType(position);
        } else {
            return mData.get(position - headerViewCount).getLayoutID();
        }
    }

    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }
}
