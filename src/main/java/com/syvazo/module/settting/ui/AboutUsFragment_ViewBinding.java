/*
 * Binds the about fragment's title and WebView fields and routes clicks on the back bar to close.
 * The back view is kept in a field so that unbind can detach its listener while clearing the
 * fields. A second unbind throws.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  private View commonBarBack;

  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.aboutUsWebview = Utils.findRequiredViewAsType(source, R.id.setting_webview, "field 'aboutUsWebview'", WebView.class);
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'close'");
    commonBarBack = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // double tap does not run close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.aboutUsWebview = null;

    commonBarBack.setOnClickListener(null);
    commonBarBack = null;
  }
}
