package com.syvazo.plugin.widget.customview.rv;

import android.databinding.ViewDataBinding;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * No shared item layout is given (0); each data item supplies its own layout.
 */
public class BaseRecyclerAdapter<T extends AdapterItem> extends
        BindingAdapter<ViewDataBinding, T> {
    public BaseRecyclerAdapter() {
        super(0);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int headerLayoutCount = getHeaderLayoutCount();
        int footerLayoutCount = getFooterLayoutCount();
        int count = mData.size();
        int position = viewType - Integer.MIN_VALUE;
        if (position < headerLayoutCount) return super.onCreateDefViewHolder(parent, viewType);
        else if (position >= headerLayoutCount && position < count + headerLayoutCount) {
            // data items encode their adapter position in the view type, so the layout comes from the item itself
            int collectionPionter = position - headerLayoutCount;
            int layout = mData.get(collectionPionter).getLayoutID();
            return createBaseViewHolder(parent, layout);
        } else if (position >= count + headerLayoutCount && position < count + headerLayoutCount + footerLayoutCount) {
            return super.onCreateDefViewHolder(parent, viewType);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        int headerLayoutCount = getHeaderLayoutCount();
        if (headerLayoutCount > position) {
            return super.getItemViewType(position);
        } else if (mData.size() <= position - headerLayoutCount) {
            return super.getItemViewType(position);
        }
        // Each data row's view type is its adapter position offset from Integer.MIN_VALUE, so rows
        // are never recycled across positions and never match a reserved type. With one header,
        // data index 0 sits at position 1 and gets type MIN_VALUE + 1, which
        // onCreateDefViewHolder maps back to index 0.
        return Integer.MIN_VALUE + position;
    }

    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }

}
