/*
 * Shows an about page in a WebView inside a fragment with a back bar. onCreateView inflates the
 * layout, binds the views and runs initData, which shows a loading screen with a back action, sets
 * the title and starts loading the page. The loading screen closes when the WebView reports that
 * the page has finished, and the back button removes the fragment through the host activity.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;

public class AboutUsFragment extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.setting_webview)
    WebView aboutUsWebview;

    public static AboutUsFragment newInstance() {
        AboutUsFragment fragment = new AboutUsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.setting_webview_layout, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        showTimeOutLoadinFramgmentWithBack();
        commonBarTitle.setLocalText("About us");

        aboutUsWebview.getSettings().setJavaScriptEnabled(true);
        aboutUsWebview.getSettings().setAllowFileAccess(false);
        // Color 0 is fully transparent, so the fragment's background shows behind the page.
        aboutUsWebview.setBackgroundColor(0);
        aboutUsWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // close the loading screen once the page has loaded
        aboutUsWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default result, so the WebView itself loads the links the user
                // follows.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                closeLoadingFragment();
            }
        });

        aboutUsWebview.loadUrl("https://links.example/aboutus");
    }

    @OnClick(R.id.common_bar_back)
    public void close() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binding throws, so this must run once per onCreateView.
        unbinder.unbind();
    }
}
