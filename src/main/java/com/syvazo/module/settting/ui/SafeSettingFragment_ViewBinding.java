/*
 * Fills the fragment's bound fields from the inflated view, failing if a required view is missing,
 * and connects the back button to close. unbind reverses this and may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

/**
 * Binds the title and the list container, and the back button's debounced click to close.
 */
public class SafeSettingFragment_ViewBinding implements Unbinder {
  private SafeSettingFragment target;

  private View commonBarBackView;

  public SafeSettingFragment_ViewBinding(final SafeSettingFragment target, View source) {
    this.target = target;

    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.safeSettingContent = Utils.findRequiredViewAsType(source, R.id.safe_setting_content, "field 'safeSettingContent'", LinearLayout.class);
    // The description string names the target method in the error raised when the view is missing.
    commonBarBackView = Utils.findRequiredView(source, R.id.common_bar_back, "method 'close'");
    // The debouncing listener ignores repeat clicks that come quickly after the first, so a double
    // tap calls close once.
    commonBarBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    SafeSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind hits the check above and throws.
    this.target = null;

    target.commonBarTitle = null;
    target.safeSettingContent = null;

    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
