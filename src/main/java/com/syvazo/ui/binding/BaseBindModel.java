/*
 * Lazily builds a data binding for the layout given by getLayoutID, inflated from the
 * constructor's context with no parent, so a bindable item can render its own view outside a list
 * adapter. Every getBinding call reapplies convert and rebinds click variables 1 and 3, and both
 * route to onDo.
 */
package com.syvazo.ui.binding;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseBindModel<V extends ViewDataBinding> implements BindableItem<V> {
    protected String TAG = "BindModel";

    private Context mContext;
    private V binding;

    /**
     * Private so that every instance carries a Context, which getBinding needs for inflation.
     */
    private BaseBindModel() {
    }

    public BaseBindModel(Context context) {
        this.mContext = context;
    }

    // 点击事件的处理方法
    @Override
    public void onDo(View view) {
        Log.d(TAG, "onDo: ");
    }

    public View getView() {
        if (getBinding() == null) {
            return null;
        }
        return getBinding().getRoot();
    }

    public synchronized V getBinding() {
        if (binding == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), getLayoutID(), null, false);
        }
        if (binding != null) {
            // No view holder exists here, so convert receives null in its place.
            convert(null, binding);
            bindClickListeners(binding);
        }
        return binding;
    }

    private void dispatchClick(View view) {
        onDo(view);
    }

    // Binding variable ids: 1 = item click listener, 3 = item child click listener
    private void bindClickListeners(V binding) {
        binding.setVariable(1, (View.OnClickListener) this::dispatchClick);
        binding.setVariable(3, (View.OnClickListener) this::dispatchSecondaryClick);
    }

    private void dispatchSecondaryClick(View view) {
        onDo(view);
    }
}
