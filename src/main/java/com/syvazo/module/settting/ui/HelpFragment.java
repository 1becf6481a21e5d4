/*
 * Shows help content in a WebView under a localized title bar, with a timeout loading screen while
 * the page loads. initData configures the WebView and starts the load, the WebViewClient closes
 * the loader when a page finishes, and the back button removes the fragment through the delegate
 * activity.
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

public class HelpFragment extends BaseFragment {
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.setting_webview)
    WebView mWebview;

    private Unbinder unbinder;



    public static HelpFragment newInstance() {

        HelpFragment fragment = new HelpFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.setting_webview_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initData runs after binding because it uses the bound title and WebView.
        initData();

        return view;
    }

    @Override
    public void initData() {
        showTimeOutLoadinFramgmentWithBack();
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.help_title));
        // JavaScript is on for the page, while local file access is turned off.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setAllowFileAccess(false);//设置不可访问本地文件
        // 0 is a fully transparent colour, so the layout behind the page shows through.
        mWebview.setBackgroundColor(0);// 设置背景色
        mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the loader shown at the start of initData; this runs for every page that
                // finishes, including pages reached by links.
                closeLoadingFragment();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default result lets this WebView load the link itself instead of handing it
                // to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mWebview.loadUrl("https://docs.example/help");
    }

    @OnClick(R.id.common_bar_back)
    public void close() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so the WebView must not be used after this.
        unbinder.unbind();
    }
}
