/*
 * Binds LanguageFragment's title and list fields and routes back-button clicks to close(). unbind
 * clears both fields and detaches the listener. A second unbind throws IllegalStateException.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class LanguageFragment_ViewBinding implements Unbinder {
  private LanguageFragment target;

  private View commonBarBackView;

  public LanguageFragment_ViewBinding(final LanguageFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.languageListview = Utils.findRequiredViewAsType(source, R.id.language_listview, "field 'languageListview'", ListView.class);
    // The back button isn't stored on the fragment. It is kept here only so unbind can remove its
    // listener, which captures target.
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
    LanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.languageListview = null;

    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
