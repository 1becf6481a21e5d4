/*
 * Typed access to the views of timer_picker2: two wheel pickers, a save button, a sound toggle row
 * with divider lines, and an included title bar exposed as its own binding. The inflate and bind
 * overloads hand the layout id to DataBindingUtil, which creates the concrete subclass. That
 * subclass finds the views and passes them to the protected constructor. The constructor links the
 * title-bar binding to this one, so the parent drives the title bar's rebinds.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvazo.dinnet.R;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.WheelView;

public abstract class TimerPicker2Binding extends ViewDataBinding {
  /**
   * A nested binding for the included title-bar layout, not a View; reach the title bar's views
   * through that binding's own fields.
   */
  public final CommonTitleBarBinding commonTitleBar;

  public final View lineDeviceArmDisarmSoundBottom;

  public final View lineDeviceArmDisarmSoundTop;

  public final LinearLayout llPicker;

  public final LinearLayout rlDeviceArmDisarmSound;

  public final IOSSwitch switchDeviceArmDisarmSound;

  public final WheelView timerPickerMin;

  public final LocalCustomButton timerPickerSave;

  public final WheelView timerPickerSeconds;

  public final LocalTextView tvDeviceArmDisarmSound;

  /**
   * Ten views arrive in field order, with the nested title-bar binding first; the concrete
   * subclass must cast its array slots to match this sequence.
   */
  protected TimerPicker2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CommonTitleBarBinding commonTitleBar, View lineDeviceArmDisarmSoundBottom,
      View lineDeviceArmDisarmSoundTop, LinearLayout llPicker, LinearLayout rlDeviceArmDisarmSound,
      IOSSwitch switchDeviceArmDisarmSound, WheelView timerPickerMin,
      LocalCustomButton timerPickerSave, WheelView timerPickerSeconds,
      LocalTextView tvDeviceArmDisarmSound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonTitleBar = commonTitleBar;
    // Marks this binding as the title bar's container, so rebind requests from the title bar pass
    // up here and run from this binding's executeBindings. It relies on the field being assigned
    // on the line before.
    setContainedBinding(this.commonTitleBar);
    this.lineDeviceArmDisarmSoundBottom = lineDeviceArmDisarmSoundBottom;
    this.lineDeviceArmDisarmSoundTop = lineDeviceArmDisarmSoundTop;
    this.llPicker = llPicker;
    this.rlDeviceArmDisarmSound = rlDeviceArmDisarmSound;
    this.switchDeviceArmDisarmSound = switchDeviceArmDisarmSound;
    this.timerPickerMin = timerPickerMin;
    this.timerPickerSave = timerPickerSave;
    this.timerPickerSeconds = timerPickerSeconds;
    this.tvDeviceArmDisarmSound = tvDeviceArmDisarmSound;
  }

  public static TimerPicker2Binding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TimerPicker2Binding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // Loads timer_picker2 under root; with attachToRoot false, root only supplies layout
    // parameters.
    return DataBindingUtil.<TimerPicker2Binding>inflate(inflater, R.layout.timer_picker2, root, attachToRoot, bindingComponent);
  }

  public static TimerPicker2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TimerPicker2Binding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // No parent is given, so the caller must attach the returned root view to a container itself.
    return DataBindingUtil.<TimerPicker2Binding>inflate(inflater, R.layout.timer_picker2, null, false, bindingComponent);
  }

  public static TimerPicker2Binding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TimerPicker2Binding bind(View view, DataBindingComponent bindingComponent) {
    // Casts the library's ViewDataBinding result; view must be the root of a timer_picker2 tree,
    // with its included title bar present.
    return (TimerPicker2Binding)bind(bindingComponent, view, R.layout.timer_picker2);
  }
}
