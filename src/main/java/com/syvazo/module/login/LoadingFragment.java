/*
 * A full-screen loading overlay that shows an animated image and a description text. A factory
 * method stores the colour choice, the description and an optional canBack flag in the fragment
 * arguments. onCreateView binds the views, applies these values in initData and then reads
 * canBack. onBackPressed uses canBack to answer back presses while the overlay is shown.
 */
package com.syvazo.module.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.rinfon.bridge.R;

public class LoadingFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.loding_image)
    ImageView lodingImage;
    @BindView(R.id.loding_text)
    LocalTextView lodingText;
    @BindView(R.id.loding_background)
    RelativeLayout lodingBackground;

    /**
     * Public, so other code can change it after creation. It starts false and is overwritten from
     * the arguments in onCreateView.
     */
    public boolean canBack = false;

    public static LoadingFragment newInstance(int blackOrBlue, String description, boolean canBack) {
        LoadingFragment loadingFragment = new LoadingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("blackOrBlue", blackOrBlue);
        bundle.putBoolean("canBack", canBack);
        bundle.putString("description", description);
        loadingFragment.setArguments(bundle);
        return loadingFragment;
    }

    /**
     * Leaves canBack out of the arguments, so it reads as false later and onBackPressed returns
     * true.
     */
    public static LoadingFragment newInstance(int blackOrBlue, String description) {
        LoadingFragment loadingFragment = new LoadingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("blackOrBlue", blackOrBlue);
        bundle.putString("description", description);
        loadingFragment.setArguments(bundle);
        return loadingFragment;
    }

    public LoadingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.loding_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        // Read after initData. With the two-argument factory the key is absent and
        // Bundle.getBoolean returns false. getArguments must be non-null here, so the fragment has
        // to be created through a newInstance method.
        canBack = getArguments().getBoolean("canBack");
        return view;
    }

    @Override
    public void initData() {
        // Only 0 switches to the black colour; any other value keeps the background set in the
        // layout.
        if (getArguments().getInt("blackOrBlue") == 0) {
            lodingBackground.setBackgroundColor(getResources().getColor(R.color.colorLoadingBlack));
        }
        lodingText.setLocalText(getArguments().getString("description"));
        // Loads the looping animation from the app's assets into the bound image view.
        ApngImageLoader.getInstance().displayApng("assets://apng/animation_loading.png", lodingImage, new ApngImageLoader.ApngConfig(2147483646, true));
    }

    @Override
    public boolean onBackPressed() {
        return !canBack;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
