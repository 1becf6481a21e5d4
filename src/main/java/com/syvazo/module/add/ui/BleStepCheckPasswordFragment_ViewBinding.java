/*
 * Attaches the password-check fragment to its inflated layout. The constructor looks up each
 * required view by id, casts it, stores it in the fragment's fields, and wires the Next and back
 * views to toSetPassword and clickBack. unbind undoes this by clearing the fields and detaching
 * both listeners, and it may run only once.
 */
package com.syvazo.module.add.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.jungly.gridpasswordview.GridPasswordView;

public class BleStepCheckPasswordFragment_ViewBinding implements Unbinder {
  private BleStepCheckPasswordFragment target;

  /**
   * The two views that get click listeners, kept so unbind can remove those listeners.
   */
  private View exitView;
  private View backView;

  public BleStepCheckPasswordFragment_ViewBinding(final BleStepCheckPasswordFragment fragment, View source) {

    this.target = fragment;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    fragment.apStepDevicePasswordTitle = Utils.findRequiredViewAsType(source, R.id.ap_step_device_password_title, "field 'apStepDevicePasswordTitle'", LocalTextView.class);
    fragment.apStepDevicePassword = Utils.findRequiredViewAsType(source, R.id.ap_step_device_password, "field 'apStepDevicePassword'", GridPasswordView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ap_step_exit, "field 'apStepNext' and method 'toSetPassword'");
    fragment.apStepNext = Utils.castView(view, R.id.ap_step_exit, "field 'apStepNext'", LocalCustomButton.class);
    exitView= view;
    // The debouncing listener ignores a second click until the first has been handled, so a quick
    // double tap does not call toSetPassword twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.toSetPassword();
      }
    });
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'clickBack'");
    fragment.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    backView= view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.clickBack();
      }
    });
    fragment.apStepDeivcePasswordLayout = Utils.findRequiredViewAsType(source, R.id.ap_step_deivce_password_layout, "field 'apStepDeivcePasswordLayout'", RelativeLayout.class);
    fragment.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    fragment.num1 = Utils.findRequiredViewAsType(source, R.id.num_1, "field 'num1'", TextView.class);
    fragment.num2 = Utils.findRequiredViewAsType(source, R.id.num_2, "field 'num2'", TextView.class);
    fragment.num3 = Utils.findRequiredViewAsType(source, R.id.num_3, "field 'num3'", TextView.class);
  }

  @Override
  public void unbind() {
    BleStepCheckPasswordFragment target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of repeating
    // the work below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apStepDevicePasswordTitle = null;
    target.apStepDevicePassword = null;
    target.apStepNext = null;
    target.commonBarBack = null;
    target.apStepDeivcePasswordLayout = null;
    target.loadingIcon = null;
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;

    // Dropping the listeners releases the fragment reference they capture.
    exitView.setOnClickListener(null);
    exitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
