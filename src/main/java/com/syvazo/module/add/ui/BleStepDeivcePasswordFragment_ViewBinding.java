/*
 * Attaches the new-password fragment to its inflated layout. The constructor finds each required
 * view by id, stores it in the fragment, and wires Next to toSetPassword and back to toback.
 * unbind clears those fields and listeners, and it throws if called a second time.
 */
package com.syvazo.module.add.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.jungly.gridpasswordview.GridPasswordView;

public class BleStepDeivcePasswordFragment_ViewBinding implements Unbinder {
  private BleStepDeivcePasswordFragment target;

  /**
   * Kept so unbind can detach the listeners of these two views.
   */
  private View exitView;
  private View backView;

  public BleStepDeivcePasswordFragment_ViewBinding(final BleStepDeivcePasswordFragment fragment, View source) {

    this.target = fragment;

    // A missing or mistyped view makes the lookup throw, and the quoted text names the field in
    // the message.
    fragment.apStepDevicePasswordTitle = Utils.findRequiredViewAsType(source, R.id.ap_step_device_password_title, "field 'apStepDevicePasswordTitle'", LocalTextView.class);
    fragment.apStepDevicePassword = Utils.findRequiredViewAsType(source, R.id.ap_step_device_password, "field 'apStepDevicePassword'", GridPasswordView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ap_step_exit, "field 'apStepNext' and method 'toSetPassword'");
    fragment.apStepNext = Utils.castView(view, R.id.ap_step_exit, "field 'apStepNext'", LocalCustomButton.class);
    exitView = view;
    // The debouncing listener ignores a second click until the first has been handled, so one tap
    // yields one toSetPassword call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.toSetPassword();
      }
    });
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'toback'");
    fragment.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.toback();
      }
    });
    fragment.apStepDeivcePasswordLayout = Utils.findRequiredViewAsType(source, R.id.ap_step_deivce_password_layout, "field 'apStepDeivcePasswordLayout'", RelativeLayout.class);
    fragment.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BleStepDeivcePasswordFragment target = this.target;
    // target doubles as the bound flag; it is nulled before the fields so a second call fails at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apStepDevicePasswordTitle = null;
    target.apStepDevicePassword = null;
    target.apStepNext = null;
    target.commonBarBack = null;
    target.apStepDeivcePasswordLayout = null;
    target.loadingIcon = null;

    // Removing the listeners drops their reference to the fragment.
    exitView.setOnClickListener(null);
    exitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
