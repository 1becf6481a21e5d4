/*
 * Shows a web page of third-party services in a WebView, with a localized title and a back button.
 * onCreateView inflates the layout, binds the views and calls initData. initData shows a loading
 * indicator and then loads the page, and the WebViewClient closes the indicator in onPageFinished.
 * The back button, wired by the binding class, calls close, which removes the fragment.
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

public class ThirdPartServiceFragment extends BaseFragment {

    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;

    @BindView(R.id.setting_webview)
    WebView aboutUsWebview;

    private Unbinder unbinder;


    public static ThirdPartServiceFragment newInstance() {
        return new ThirdPartServiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.setting_webview_layout, container, false);
        // Binding must come before initData, because initData uses commonBarTitle and the WebView
        // right away.
        unbinder = ButterKnife.bind(this, view);
        initData();


        return view;
    }

    @Override
    public void initData() {
        // Shown before the page starts loading; onPageFinished closes it.
        showTimeOutLoadinFramgmentWithBack();
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.device_managent_third_part_service));
        aboutUsWebview.getSettings().setJavaScriptEnabled(true);
        aboutUsWebview.getSettings().setAllowFileAccess(false);
        // A color value of 0 is fully transparent, so whatever is behind the WebView shows through
        // until the page paints.
        aboutUsWebview.setBackgroundColor(0);
        aboutUsWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        aboutUsWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                closeLoadingFragment();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default result, so the WebView loads links itself instead of handing
                // them to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The load starts last, after the client is set, so the finish callback reaches this
        // fragment.
        aboutUsWebview.loadUrl("http://statics.example/tps/");
    }

    @OnClick(2131231040)
    public void close() {
        removeSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the view is destroyed. A second unbind would throw.
        unbinder.unbind();
    }
}
