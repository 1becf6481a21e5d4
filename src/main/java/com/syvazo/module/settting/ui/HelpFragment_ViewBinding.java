/*
 * Binds HelpFragment's title and WebView fields to the layout and sends debounced back button
 * clicks to close. unbind clears both fields and the click listener, and throws
 * IllegalStateException if called a second time.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  /**
   * Held so unbind can remove the back button's listener.
   */
  private View commonBarBackView;

  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_bar_title, "field 'commonBarTitle'");
    target.commonBarTitle = Utils.castView(view, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    // Fails here if the layout lacks this view or it is not a WebView.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.setting_webview, "field 'mWebview'", WebView.class);
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'close'");
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.mWebview = null;

    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
