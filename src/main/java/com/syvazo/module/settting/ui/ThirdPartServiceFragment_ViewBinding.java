/*
 * Binds ThirdPartServiceFragment's title and WebView fields and makes the back icon call close. No
 * fragment field holds the back icon; only this object keeps it. That kept reference lets unbind
 * remove the listener after nulling the fragment's two fields. A second unbind throws because
 * target is already null.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class ThirdPartServiceFragment_ViewBinding implements Unbinder {
  private ThirdPartServiceFragment target;

  private View viewCommonBarBack;

  public ThirdPartServiceFragment_ViewBinding(final ThirdPartServiceFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.aboutUsWebview = Utils.findRequiredViewAsType(source, R.id.setting_webview, "field 'aboutUsWebview'", WebView.class);
    // The description names only the method, because no fragment field receives this view.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'close'");
    viewCommonBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ThirdPartServiceFragment target = this.target;
    // target is cleared by the first call, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.aboutUsWebview = null;

    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
  }
}
