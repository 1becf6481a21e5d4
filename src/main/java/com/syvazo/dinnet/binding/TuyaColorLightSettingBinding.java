/*
 * Typed access to the views of tuya_color_light_settting_layout: a title bar with back and right
 * buttons, a tab strip above a view pager, a preview image, status and title labels, and an
 * offline panel. The inflate and bind overloads pass that layout id to DataBindingUtil, which
 * creates the concrete subclass. The subclass locates each view and hands it to the protected
 * constructor. Overloads lacking a component fetch the default one and delegate to the full form.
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

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MainFragmentViewPager;
import com.syvazo.ui.MyTabLayout;

public abstract class TuyaColorLightSettingBinding extends ViewDataBinding {
  public final ImageView commonBarRight;

  public final RelativeLayout layoutOffline;

  public final ImageView settingBack;

  public final MyTabLayout settingTab;

  public final MainFragmentViewPager setttingViewpager;

  public final RelativeLayout titleBar;

  public final ImageView tuyaLightPreview;

  public final LocalTextView tuyaLightStatus;

  public final LocalTextView tuyaTitle;

  /**
   * Nine views arrive in field order and are stored once; the fields are final, so a binding
   * cannot be pointed at other views later.
   */
  protected TuyaColorLightSettingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView commonBarRight, RelativeLayout layoutOffline,
      ImageView settingBack, MyTabLayout settingTab, MainFragmentViewPager setttingViewpager,
      RelativeLayout titleBar, ImageView tuyaLightPreview, LocalTextView tuyaLightStatus,
      LocalTextView tuyaTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonBarRight = commonBarRight;
    this.layoutOffline = layoutOffline;
    this.settingBack = settingBack;
    this.settingTab = settingTab;
    this.setttingViewpager = setttingViewpager;
    this.titleBar = titleBar;
    this.tuyaLightPreview = tuyaLightPreview;
    this.tuyaLightStatus = tuyaLightStatus;
    this.tuyaTitle = tuyaTitle;
  }

  public static TuyaColorLightSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Shortcut that behaves the same as passing DataBindingUtil.getDefaultComponent() to the
    // four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TuyaColorLightSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // With attachToRoot true the tree joins root; with false, root only supplies layout
    // parameters.
    return DataBindingUtil.<TuyaColorLightSettingBinding>inflate(inflater, R.layout.tuya_color_light_settting_layout, root, attachToRoot, bindingComponent);
  }

  public static TuyaColorLightSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TuyaColorLightSettingBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // No parent and no attach, so the result is a detached tree whose root the caller must place
    // in a container.
    return DataBindingUtil.<TuyaColorLightSettingBinding>inflate(inflater, R.layout.tuya_color_light_settting_layout, null, false, bindingComponent);
  }

  public static TuyaColorLightSettingBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TuyaColorLightSettingBinding bind(View view, DataBindingComponent bindingComponent) {
    // Casts the library's ViewDataBinding result; view should be the root of a
    // tuya_color_light_settting_layout tree.
    return (TuyaColorLightSettingBinding)bind(bindingComponent, view, R.layout.tuya_color_light_settting_layout);
  }
}
