/*
 * Shows a fixed web page in a WebView under a localized title, with a loading state that the
 * page-finished callback closes. The back button removes the fragment through its delegate
 * activity.
 */
package com.syvazo.module.settting.ui;

import android.graphics.Color;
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

public class PrivateFragment extends BaseFragment {
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.setting_webview)
    WebView aboutUsWebview;
    private Unbinder unbinder;

    public static PrivateFragment newInstance() {
        PrivateFragment fragment = new PrivateFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.setting_webview_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        // The loading state opened here is closed by closeLoadingFragment in onPageFinished.
        showTimeOutLoadinFramgmentWithBack();
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_private));
        // JavaScript is on so the page's scripts run, while file access is off so the page cannot
        // load local files through file URLs.
        aboutUsWebview.getSettings().setJavaScriptEnabled(true);
        aboutUsWebview.getSettings().setAllowFileAccess(false);
        // A transparent background lets the fragment's layout show behind the page.
        aboutUsWebview.setBackgroundColor(Color.TRANSPARENT);
        aboutUsWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        aboutUsWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView mWebview, String url) {
                closeLoadingFragment();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default answer is false, so links open inside this WebView rather than being
                // handed to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        aboutUsWebview.loadUrl("https://www.vendor-site.example/policy/index.html");
    }

    @OnClick(R.id.common_bar_back)
    public void close() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
