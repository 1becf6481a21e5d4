/*
 * Connects PrivateFragment to its layout by filling its title and WebView fields and routing back
 * button clicks to close; unbind clears them and may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class PrivateFragment_ViewBinding implements Unbinder {
  private PrivateFragment target;

  /**
   * Held so unbind can remove the click listener.
   */
  private View viewCommonBarBack;

  public PrivateFragment_ViewBinding(final PrivateFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.aboutUsWebview = Utils.findRequiredViewAsType(source, R.id.setting_webview, "field 'aboutUsWebview'", WebView.class);
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'close'");
    viewCommonBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    PrivateFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.aboutUsWebview = null;

    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
  }
}
