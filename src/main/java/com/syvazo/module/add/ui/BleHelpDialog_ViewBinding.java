/*
 * Binds BleHelpDialog's title, hint, OK button and layout fields to views under a source view,
 * routes OK taps to onViewClicked, and undoes both in unbind. centerIcon is not handled here.
 */
package com.syvazo.module.add.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class BleHelpDialog_ViewBinding implements Unbinder {
  private BleHelpDialog target;

  private View viewBtnOk;

  public BleHelpDialog_ViewBinding(BleHelpDialog target) {
    // With no source given, lookups start from the dialog window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BleHelpDialog_ViewBinding(final BleHelpDialog target, View source) {
    this.target = target;

    View view;
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", LocalTextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", LocalCustomButton.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.bleDialogLayout = Utils.findRequiredViewAsType(source, R.id.ble_dialog_layout, "field 'bleDialogLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BleHelpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.hint = null;
    target.btnOk = null;
    target.bleDialogLayout = null;

    // The listener is removed through the saved view, because target.btnOk has already been set to
    // null.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
