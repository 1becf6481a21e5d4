/*
 * Binds TimePicker's title, wheel and save-button fields from its layout and wires save and back
 * clicks to toSave and toClose; unbind reverses both. TimePicker.onCreateView creates this through
 * ButterKnife.bind, and its onDestroyView calls unbind. The fields are therefore only set between
 * those two points.
 */
package com.syvazo.module.settting.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.WheelView;

public class TimePicker_ViewBinding implements Unbinder {
  private TimePicker target;

  private View viewTimerPickerSave;

  private View viewCommonBarBack;

  public TimePicker_ViewBinding(TimePicker target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.timerPicker = Utils.findRequiredViewAsType(source, R.id.timer_picker, "field 'timerPicker'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.timer_picker_save, "field 'timerPickerSave' and method 'toSave'");
    target.timerPickerSave = Utils.castView(view, R.id.timer_picker_save, "field 'timerPickerSave'", com.syvazo.ui.LocalCustomButton.class);
    viewTimerPickerSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
    // The back item has no field; only its view is kept, so that its listener can be removed.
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
    TimePicker target = this.target;
    // Throws on a second unbind, because target is cleared during the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.timerPicker = null;
    target.timerPickerSave = null;

    // Detaching the listeners drops their captured fragment reference.
    viewTimerPickerSave.setOnClickListener(null);
    viewTimerPickerSave = null;
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
  }
}
