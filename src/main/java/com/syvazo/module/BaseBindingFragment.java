/*
 * Base fragment that inflates a data-binding layout named by the subclass, binds ButterKnife
 * fields onto that layout's root, and then runs initView before initData before handing the root
 * back. The Unbinder created here is held until onDestroyView releases it. The other overrides
 * only log and defer to BaseFragment.
 */
package com.syvazo.module;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvazo.util.Logger;

public abstract class BaseBindingFragment<V extends ViewDataBinding> extends BaseFragment {
    protected V binding;
    protected Unbinder unbinder;
    protected boolean viewCreated = false;

    public BaseBindingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView()");
        // A zero id is rejected before any inflation is tried, since zero is never a valid layout
        // resource.
        if (getLayoutId() == 0) {
            throw new IllegalArgumentException("provideContentViewLayoutId(): you should provide a layout id!");
        }

        // attachToRoot is false, so the fragment framework attaches the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), container, false);
        // Binding against the binding's root limits @BindView lookups to this layout.
        unbinder = ButterKnife.bind(this, binding.getRoot());


        // initView runs before initData, so data setup can rely on views that are already
        // prepared.
        initView(binding.getRoot(), savedInstanceState);


        initData();
        // Set only after both hooks return without throwing.
        viewCreated = true;
        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume()");
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        Logger.d(TAG, "onFinishAnim()");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d(TAG, "setUserVisibleHint():" + isVisibleToUser);

    }


    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "onDestroyView()");
        // The null check and reset make a repeated onDestroyView a no-op.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
