/*
 * Shows a loading screen. The two factories pack a background choice, a description and an
 * optional back flag into the fragment's arguments. initData reads them back to tint the
 * background, set the text and start an APNG animation from the app's assets. onBackPressed then
 * answers from the stored back flag.
 */
package com.syvazo.plugin.widget.view;

import android.os.Bundle;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.LoadingLayoutBinding;
import com.syvazo.plugin.widget.view.base.BaseFragment;
import com.github.sahasbhop.apngview.ApngImageLoader;

/**
 * 加载窗口
 */

public class LoadingFragment2 extends BaseFragment<LoadingLayoutBinding> {
    /**
     * Starts false and is overwritten in initData from the arguments, so it holds the value given
     * to newInstance only after initData has run.
     */
    public boolean canBack = false;

    @Override
    protected int getLayoutId() {
        return R.layout.smart_loding_layout;
    }

    @Override
    protected void setupViews(Bundle arg) {

    }

    public static LoadingFragment2 newInstance(int blackOrBlue, String description, boolean canBack) {

        LoadingFragment2 fragment = new LoadingFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("blackOrBlue", blackOrBlue);
        bundle.putBoolean("canBack", canBack);
        bundle.putString("description", description);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Stores no "canBack" key, so Bundle.getBoolean in initData falls back to false and canBack
     * stays false.
     */
    public static LoadingFragment2 newInstance(int blackOrBlue, String description) {

        LoadingFragment2 fragment = new LoadingFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("blackOrBlue", blackOrBlue);
        bundle.putString("description", description);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initData() {
        canBack = getArguments().getBoolean("canBack");
        int blackOrBlue = getArguments().getInt("blackOrBlue");
        // Only the value 0 replaces the background with the black loading colour; any other value
        // keeps the background set by the layout.
        if (blackOrBlue == 0) {
            binding.lodingBackground.setBackgroundColor(getResources().getColor(R.color.colorLoadingBlack));
        }
        binding.loadingText.setLocalText(getArguments().getString("description"));
        ApngImageLoader.getInstance().displayApng("assets://apng/animation_loading.png", binding.lodingImage, new ApngImageLoader.ApngConfig(Integer.MAX_VALUE - 1, true));

    }

    @Override
    public boolean onBackPressed() {
        // Returns the inverse of the flag: built with canBack true this returns false, and built
        // without it (false) this returns true.
        return !canBack;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
