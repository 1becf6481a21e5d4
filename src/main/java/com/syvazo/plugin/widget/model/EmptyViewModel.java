/*
 * Builds a placeholder view for an empty list. It inflates the empty-list layout through data
 * binding when it is built, then fills in the given text and icon. getEmptyView returns that
 * inflated root. convert binds nothing, and onDo returns true for taps.
 */
package com.syvazo.plugin.widget.model;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.ListEmptyViewBinding;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;

public class EmptyViewModel implements AdapterItem {

    protected Context mContext;
    protected String text = "";
    protected int iconRes;
    private ListEmptyViewBinding mBinding;

    /**
     * This constructor does not call init, so mBinding stays null. getEmptyView then returns null,
     * and setEmptyText would throw NullPointerException.
     */
    public EmptyViewModel(Context context) {
        mContext = context;
    }

    public EmptyViewModel(Context context, String text) {
        mContext = context;
        this.text = text;
        init();
    }

    public EmptyViewModel(Context context, String text, int iconRes) {
        mContext = context;
        this.text = text;
        this.iconRes = iconRes;
        init();
    }


    @Override
    public int getLayoutID() {
        return R.layout.layout_list_empty_view;
    }

    @Override
    public boolean onDo(View v) {
        return true;
    }

    @Override
    public void convert(BaseViewHolder helper, ViewDataBinding bind) {

    }

    protected void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), getLayoutID(), null, false);
        // If no text was passed, the field still holds its initial literal, and the layout's own
        // description text stays.
        if (text != "")
            mBinding.description.setLocalText(text);
        // Android never gives a valid resource id of 0, so 0 here means no icon was passed and the
        // layout's own icon stays.
        if (iconRes != 0)
            mBinding.icon.setImageResource(iconRes);
    }

    public View getEmptyView() {
        if (mBinding != null)
            return mBinding.getRoot();
        return null;
    }

    public void setEmptyText(String t) {
        // Null or empty text is ignored and the current description stays.
        if (!TextUtils.isEmpty(t)) {
            mBinding.description.setLocalText(t);
        }
    }
}
