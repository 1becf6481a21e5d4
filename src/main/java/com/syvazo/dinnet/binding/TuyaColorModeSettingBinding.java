/*
 * Typed access to the views of tuya_color_mode_setting_layout: a color wheel, a seek bar with a
 * percent label, a switch button with its text, a back image, a preview image with a status label,
 * and an offline panel. Each inflate and bind overload reaches DataBindingUtil with that layout
 * id, and the library creates the concrete subclass that supplies the views. Overloads without a
 * component fetch the default one and delegate to the four-argument inflate or the two-argument
 * bind.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.ColorWheelView;
import com.syvazo.ui.LocalTextView;

public abstract class TuyaColorModeSettingBinding extends ViewDataBinding {
  public final RelativeLayout btnTuyaSwitch;

  public final ColorWheelView colorPickerView;

  public final ImageView imgBtnLeft;

  public final RelativeLayout layoutOffline;

  public final SeekBar seekBar;

  public final LocalTextView textBtnSwitch;

  public final ImageView tuyaLightPreview;

  public final LocalTextView tuyaLightStatus;

  public final TextView tvSeekBarPercent;

  /**
   * Nine views arrive in field order; the concrete subclass must pass them in exactly this
   * sequence, because several share a type and a swap would not fail a cast.
   */
  protected TuyaColorModeSettingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout btnTuyaSwitch, ColorWheelView colorPickerView,
      ImageView imgBtnLeft, RelativeLayout layoutOffline, SeekBar seekBar,
      LocalTextView textBtnSwitch, ImageView tuyaLightPreview, LocalTextView tuyaLightStatus,
      TextView tvSeekBarPercent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTuyaSwitch = btnTuyaSwitch;
    this.colorPickerView = colorPickerView;
    this.imgBtnLeft = imgBtnLeft;
    this.layoutOffline = layoutOffline;
    this.seekBar = seekBar;
    this.textBtnSwitch = textBtnSwitch;
    this.tuyaLightPreview = tuyaLightPreview;
    this.tuyaLightStatus = tuyaLightStatus;
    this.tvSeekBarPercent = tvSeekBarPercent;
  }

  public static TuyaColorModeSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Equivalent to calling the four-argument inflate with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TuyaColorModeSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // With attachToRoot true the tree joins root; with false, root only lends its layout
    // parameters.
    return DataBindingUtil.<TuyaColorModeSettingBinding>inflate(inflater, R.layout.tuya_color_mode_setting_layout, root, attachToRoot, bindingComponent);
  }

  public static TuyaColorModeSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TuyaColorModeSettingBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // Passes a null parent with no attach, so the caller adds the returned root to a container
    // itself.
    return DataBindingUtil.<TuyaColorModeSettingBinding>inflate(inflater, R.layout.tuya_color_mode_setting_layout, null, false, bindingComponent);
  }

  public static TuyaColorModeSettingBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TuyaColorModeSettingBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // Casts the library's ViewDataBinding result; view should be the root of a
    // tuya_color_mode_setting_layout tree.
    return (TuyaColorModeSettingBinding)bind(bindingComponent, view, R.layout.tuya_color_mode_setting_layout);
  }
}
