/*
 * Connects a BaseToastFragment to its inflated layout. The constructor looks up the title bar,
 * bar, icon, content text and button by id and stores them in the fragment's fields. It also wires
 * the button so that a click calls close(), and unbind() reverses all of this once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class BaseToastFragment_ViewBinding implements Unbinder {
  private BaseToastFragment target;

  private View baseToastBtnView;

  public BaseToastFragment_ViewBinding(final BaseToastFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.commonBar = Utils.findRequiredViewAsType(source, com.rinfon.bridge.R.id.common_bar, "field 'commonBar'", RelativeLayout.class);
    target.baseToastIcon = Utils.findRequiredViewAsType(source, R.id.base_toast_icon, "field 'baseToastIcon'", ImageView.class);
    target.baseToastContent = Utils.findRequiredViewAsType(source, R.id.base_toast_content, "field 'baseToastContent'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.base_toast_btn, "field 'baseToastBtn' and method 'close'");
    target.baseToastBtn = Utils.castView(view, R.id.base_toast_btn, "field 'baseToastBtn'", LocalCustomButton.class);
    // Kept so that unbind() can still detach the click listener after it has cleared the
    // fragment's own field.
    baseToastBtnView = view;
    // The debouncing listener ignores a click that arrives too soon after one it has already
    // handled, so a double tap does not run close() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    BaseToastFragment target = this.target;
    // A second unbind() fails here, because the first call set target to null before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.commonBar = null;
    target.baseToastIcon = null;
    target.baseToastContent = null;
    target.baseToastBtn = null;

    baseToastBtnView.setOnClickListener(null);
    baseToastBtnView = null;
  }
}
