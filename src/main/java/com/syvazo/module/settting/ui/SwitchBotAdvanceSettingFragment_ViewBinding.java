/*
 * Wires the fragment's annotated fields and click handlers to views inside an inflated layout, and
 * later undoes that wiring. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. The back button and the orientation switch also get
 * click listeners that call toBack and toChangeOrientation. unbind nulls those fields, detaches
 * both listeners and may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class SwitchBotAdvanceSettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value marks the bindings as already gone.
   */
  private SwitchBotAdvanceSettingFragment target;

  /**
   * Kept, like switchChangeOrientationView, only so unbind can remove the click listener.
   */
  private View commonBarBackView;

  private View switchChangeOrientationView;

  public SwitchBotAdvanceSettingFragment_ViewBinding(final SwitchBotAdvanceSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails at once when the id is missing from the layout, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toBack'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    // The debouncing listener drops clicks that come too quickly after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    // Looks up and casts in one call, so a view of the wrong class fails here rather than on first
    // use.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.tvUseWallMode = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.tv_use_wall_mode, "field 'tvUseWallMode'", LocalTextView.class);
    target.switchUseWallMode = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.switch_use_wall_mode, "field 'switchUseWallMode'", IOSSwitch.class);
    target.tvChangeOrientation = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.tv_change_orientation, "field 'tvChangeOrientation'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.switch_change_orientation, "field 'switchChangeOrientation' and method 'toChangeOrientation'");
    target.switchChangeOrientation = Utils.castView(view, com.syvazo.dinnet.R.id.switch_change_orientation, "field 'switchChangeOrientation'", IOSSwitch.class);
    switchChangeOrientationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChangeOrientation();
      }
    });
    target.tvFirmwareVersionKey = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.tv_firmware_version_key, "field 'tvFirmwareVersionKey'", LocalTextView.class);
    target.tvFirmwareVersionValue = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.tv_firmware_version_value, "field 'tvFirmwareVersionValue'", LocalTextView.class);
    target.tvMacKey = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.tv_mac_key, "field 'tvMacKey'", LocalTextView.class);
    target.tvMacValue = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.tv_mac_value, "field 'tvMacValue'", LocalTextView.class);
    target.sirenSettingLightLayout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.siren_setting_light_layout, "field 'sirenSettingLightLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SwitchBotAdvanceSettingFragment target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.tvUseWallMode = null;
    target.switchUseWallMode = null;
    target.tvChangeOrientation = null;
    target.switchChangeOrientation = null;
    target.tvFirmwareVersionKey = null;
    target.tvFirmwareVersionValue = null;
    target.tvMacKey = null;
    target.tvMacValue = null;
    target.sirenSettingLightLayout = null;

    // Detaching the listeners means these views no longer hold references back to the fragment.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    switchChangeOrientationView.setOnClickListener(null);
    switchChangeOrientationView = null;
  }
}
