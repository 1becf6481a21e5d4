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
        if (viewType < headerLayoutCount) return super.onCreateDefViewHolder(parent, viewType);
        else if (viewType >= headerLayoutCount && viewType < count + headerLayoutCount) {
            // data items use their adapter position as view type, so the layout comes from the item itself
            int collectionPionter = viewType - headerLayoutCount;
            int layout = mData.get(collectionPionter).getLayoutID();
            return createBaseViewHolder(parent, layout);
        } else if (viewType >= count + headerLayoutCount && viewType < count + headerLayoutCount + footerLayoutCount) {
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
        // Each data row's view type is its adapter position, so rows are never recycled across
        // positions. With one header, data index 0 sits at position 1 and gets type 1, which
        // onCreateDefViewHolder maps back to index 0.
        return position;
    }

    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }

}
