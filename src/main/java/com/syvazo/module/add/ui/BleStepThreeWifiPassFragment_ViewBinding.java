/*
 * Connects BleStepThreeWifiPassFragment to its inflated layout. The constructor looks up each
 * annotated view by id, stores it in the matching fragment field, and attaches click listeners
 * that call the four annotated handlers. The description strings passed to Utils name the field
 * and method in the error raised when a required view is missing. The four clickable views are
 * also kept here so that unbind can detach their listeners. unbind then nulls every fragment
 * field, and a second call to it throws.
 */
package com.syvazo.module.add.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;

public class BleStepThreeWifiPassFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a null value marks the bindings as already released.
   */
  private BleStepThreeWifiPassFragment target;

  /**
   * Kept only so that unbind can remove the listener attached to it.
   */
  private View passwordIconView;

  private View confirmIconView;

  private View backView;

  private View nextView;

  public BleStepThreeWifiPassFragment_ViewBinding(BleStepThreeWifiPassFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the view is found, cast to the field type, remembered, and
    // given a listener.
    View view;
    target.apStepWifiPassName = Utils.findRequiredViewAsType(source, R.id.ap_step_wifi_pass_name, "field 'apStepWifiPassName'", EditText.class);
    target.apStepWifiPassPassword = Utils.findRequiredViewAsType(source, R.id.ap_step_wifi_pass_password, "field 'apStepWifiPassPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ap_step_wifi_pass_password_icon, "field 'apStepWifiPassPasswordIcon' and method 'toShowNextPassword'");
    target.apStepWifiPassPasswordIcon = Utils.castView(view, R.id.ap_step_wifi_pass_password_icon, "field 'apStepWifiPassPasswordIcon'", ImageView.class);
    passwordIconView = view;
    // DebouncingOnClickListener ignores a click that follows another one too closely, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShowNextPassword();
      }
    });
    target.apStepWifiPassPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.ap_step_wifi_pass_password_confirm, "field 'apStepWifiPassPasswordConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ap_step_wifi_pass_password_confirm_icon, "field 'apStepWifiPassPasswordConfirmIcon' and method 'toShowConfirmPassword'");
    target.apStepWifiPassPasswordConfirmIcon = Utils.castView(view, R.id.ap_step_wifi_pass_password_confirm_icon, "field 'apStepWifiPassPasswordConfirmIcon'", ImageView.class);
    confirmIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShowConfirmPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_step_back, "field 'apStepBack' and method 'toBack'");
    target.apStepBack = Utils.castView(view, R.id.ap_step_back, "field 'apStepBack'", LocalCustomButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    // The Confirm button's id is ap_step_exit. It fills apStepNext and triggers toNext, which
    // sends the credentials.
    view = Utils.findRequiredView(source, R.id.ap_step_exit, "field 'apStepNext' and method 'toNext'");
    target.apStepNext = Utils.castView(view, R.id.ap_step_exit, "field 'apStepNext'", LocalCustomButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNext();
      }
    });
    target.apStepThreeIcon = Utils.findRequiredViewAsType(source, R.id.ap_step_three_icon, "field 'apStepThreeIcon'", ImageView.class);
    target.wifiRemember = Utils.findRequiredViewAsType(source, R.id.wifi_remember, "field 'wifiRemember'", CheckBox.class);
    target.apStepBtnLayout = Utils.findRequiredViewAsType(source, R.id.ap_step_btn_layout, "field 'apStepBtnLayout'", LinearLayout.class);
    target.num1 = Utils.findRequiredViewAsType(source, R.id.num_1, "field 'num1'", TextView.class);
    target.num2 = Utils.findRequiredViewAsType(source, R.id.num_2, "field 'num2'", TextView.class);
    target.num3 = Utils.findRequiredViewAsType(source, R.id.num_3, "field 'num3'", TextView.class);
  }

  @Override
  public void unbind() {
    BleStepThreeWifiPassFragment target = this.target;
    // A second call throws here instead of running against already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apStepWifiPassName = null;
    target.apStepWifiPassPassword = null;
    target.apStepWifiPassPasswordIcon = null;
    target.apStepWifiPassPasswordConfirm = null;
    target.apStepWifiPassPasswordConfirmIcon = null;
    target.apStepBack = null;
    target.apStepNext = null;
    target.apStepThreeIcon = null;
    target.wifiRemember = null;
    target.apStepBtnLayout = null;
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;

    // Removing the listeners means the views no longer hold a reference back to the fragment.
    passwordIconView.setOnClickListener(null);
    passwordIconView = null;
    confirmIconView.setOnClickListener(null);
    confirmIconView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
