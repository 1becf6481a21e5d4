/*
 * Connects TimePicker2's annotated fields to views in its inflated layout. Clicks on the save
 * button go to toSave, and clicks on the back item go to toClose. The constructor finds each view
 * by id under source, failing with the quoted description if one is absent or of the wrong type.
 * It keeps the two clickable views so that unbind can remove their listeners. unbind nulls every
 * bound field on the fragment and may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.WheelView;

public class TimePicker2_ViewBinding implements Unbinder {
  private TimePicker2 target;

  /**
   * Held only so that unbind can detach this listener; viewCommonBarBack serves the same purpose.
   */
  private View viewTimerPickerSave;

  private View viewCommonBarBack;

  /**
   * The caller must pass the inflated layout root as source, since every id is looked up beneath
   * it.
   */
  public TimePicker2_ViewBinding(TimePicker2 target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.timer_picker_save, "field 'timerPickerSave' and method 'toSave'");
    target.timerPickerSave = Utils.castView(view, R.id.timer_picker_save, "field 'timerPickerSave'", com.syvazo.ui.LocalCustomButton.class);
    viewTimerPickerSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
    // Both wheels are required views; TimePicker2 fills them in initData and reads their selected
    // labels in toSave.
    target.timerPickerMin = Utils.findRequiredViewAsType(source, R.id.timer_picker_min, "field 'timerPickerMin'", WheelView.class);
    target.timerPickerSeconds = Utils.findRequiredViewAsType(source, R.id.timer_picker_seconds, "field 'timerPickerSeconds'", WheelView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_device_arm_disarm_sound, "field 'tvSwitch'", LocalTextView.class);
    target.switchSound = Utils.findRequiredViewAsType(source, R.id.switch_device_arm_disarm_sound, "field 'switchSound'", IOSSwitch.class);
    target.rlDeviceArmDisarmSound = Utils.findRequiredViewAsType(source, R.id.rl_device_arm_disarm_sound, "field 'rlDeviceArmDisarmSound'", LinearLayout.class);
    // The two divider lines are bound as plain views, with no cast.
    target.lineDeviceArmDisarmSoundTop = Utils.findRequiredView(source, R.id.line_device_arm_disarm_sound_top, "field 'lineDeviceArmDisarmSoundTop'");
    target.lineDeviceArmDisarmSoundBottom = Utils.findRequiredView(source, R.id.line_device_arm_disarm_sound_bottom, "field 'lineDeviceArmDisarmSoundBottom'");
    // This id comes from a different R class than the other ids, and the back item has no field,
    // only a click handler.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
    viewCommonBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClose();
      }
    });
  }

  @Override
  public void unbind() {
    TimePicker2 target = this.target;
    // Since target is nulled on the first call, a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.timerPickerSave = null;
    target.timerPickerMin = null;
    target.timerPickerSeconds = null;
    target.tvSwitch = null;
    target.switchSound = null;
    target.rlDeviceArmDisarmSound = null;
    target.lineDeviceArmDisarmSoundTop = null;
    target.lineDeviceArmDisarmSoundBottom = null;

    // Removing the listeners frees the anonymous classes that captured the fragment.
    viewTimerPickerSave.setOnClickListener(null);
    viewTimerPickerSave = null;
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
  }
}
