/*
 * Gives typed access to the divider view of the R.layout.item_device_setting_devicer layout, the
 * only view exposed here. The static inflate overloads build a new tree from that layout, and the
 * bind overloads wrap an existing one. Overloads without a component use DataBindingUtil's
 * default.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.dinnet.R;

public abstract class ItemDeviceSettingDevicerBinding extends ViewDataBinding {
  public final View divider;

  /**
   * A subclass passes the located divider view; localFieldCount goes straight to ViewDataBinding.
   */
  protected ItemDeviceSettingDevicerBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      View divider) {
    super(bindingComponent, root_, localFieldCount);
    this.divider = divider;
  }

  public static ItemDeviceSettingDevicerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeviceSettingDevicerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent component) {
    return ((ItemDeviceSettingDevicerBinding)DataBindingUtil.inflate(inflater, R.layout.item_device_setting_devicer, root, attachToRoot, component));
  }

  public static ItemDeviceSettingDevicerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeviceSettingDevicerBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached.
    return ((ItemDeviceSettingDevicerBinding)DataBindingUtil.inflate(inflater, R.layout.item_device_setting_devicer, null, false, component));
  }

  public static ItemDeviceSettingDevicerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeviceSettingDevicerBinding bind(View view, DataBindingComponent component) {
    // Wraps a view already inflated from item_device_setting_devicer instead of inflating a new
    // one.
    return (ItemDeviceSettingDevicerBinding)bind(component, view, R.layout.item_device_setting_devicer);
  }

}
