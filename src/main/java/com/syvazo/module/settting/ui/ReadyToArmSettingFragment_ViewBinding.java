/*
 * Binds ReadyToArmSettingFragment's seven view fields to views under the given root, and attaches
 * debounced click listeners that call close for the back view and toBuy for the buy button. unbind
 * nulls the fields and detaches both listeners. It keeps its own references to those two views so
 * it can still detach them after the fragment's fields are gone.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class ReadyToArmSettingFragment_ViewBinding implements Unbinder {
  private ReadyToArmSettingFragment target;

  /**
   * Held here because unbind nulls the fragment's fields before it removes the listeners.
   */
  private View commonBarBackView;
  private View btnBuyView;

  public ReadyToArmSettingFragment_ViewBinding(final ReadyToArmSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView keeps the raw View for the listener and sets the typed
    // field from one lookup.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    // Debouncing drops a repeated click arriving straight after the first, so a quick double tap
    // does not call close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // Fully qualified because the imported R class here is the one holding the back button's id.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.readyToArmNoDoorSensorHint = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ready_to_arm_no_door_sensor_hint, "field 'readyToArmNoDoorSensorHint'", LocalTextView.class);
    target.readyToArmHint = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ready_to_arm_hint, "field 'readyToArmHint'", LocalTextView.class);
    target.btnIsReadyToArm = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.btn_is_ready_to_arm, "field 'btnIsReadyToArm'", IOSSwitch.class);
    target.imgBuy = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.img_buy, "field 'imgBuy'", ImageView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.btn_buy, "field 'btnBuy' and method 'toBuy'");
    target.btnBuy = Utils.castView(view, com.syvazo.dinnet.R.id.btn_buy, "field 'btnBuy'", LocalCustomButton.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBuy();
      }
    });
  }

  @Override
  public void unbind() {
    ReadyToArmSettingFragment target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.readyToArmNoDoorSensorHint = null;
    target.readyToArmHint = null;
    target.btnIsReadyToArm = null;
    target.imgBuy = null;
    target.btnBuy = null;

    // Detaching the listeners stops a late click from calling close or toBuy after the views are
    // released.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
