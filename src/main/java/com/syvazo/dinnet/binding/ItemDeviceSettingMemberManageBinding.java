/*
 * Gives typed access to the views of a member row in device settings: an icon, a name text, a
 * status text and a container frame, plus an item click listener. The listener setter is abstract,
 * so a subclass decides how the listener is stored and applied, while the getter returns the
 * protected field. The inflate overloads build the row from
 * R.layout.item_device_setting_member_manage, and the bind overloads wrap an existing row, with
 * DataBindingUtil's default component used when none is given.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public abstract class ItemDeviceSettingMemberManageBinding extends ViewDataBinding {
  public final ImageView ivIcon;

  public final LocalTextView tvName;

  public final TextView tvStatus;

  public final FrameLayout flContainer;

  /**
   * Null until a subclass assigns it in its setItemClick implementation.
   */
  protected OnClickListener mItemClick;

  /**
   * Arguments arrive as name, status, icon and container. This is not the order in which the
   * fields are declared, so subclasses must pass views in this parameter order.
   */
  protected ItemDeviceSettingMemberManageBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, LocalTextView tvName, TextView tvStatus, ImageView ivIcon,
      FrameLayout flContainer) {
    super(bindingComponent, root_, localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.flContainer = flContainer;
  }

  /**
   * Abstract, so a new click listener reaches the views only through the subclass implementation.
   */
  public abstract void setItemClick(OnClickListener itemClick);

  public OnClickListener getItemClick() {
    return mItemClick;
  }

  public static ItemDeviceSettingMemberManageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeviceSettingMemberManageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return ((ItemDeviceSettingMemberManageBinding)DataBindingUtil.inflate(inflater, R.layout.item_device_setting_member_manage, root, attachToRoot, component));
  }

  public static ItemDeviceSettingMemberManageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeviceSettingMemberManageBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    // A null parent and false attachToRoot return a detached row that the caller, such as a list
    // adapter, must attach itself.
    return ((ItemDeviceSettingMemberManageBinding)DataBindingUtil.inflate(inflater, R.layout.item_device_setting_member_manage, null, false, component));
  }

  public static ItemDeviceSettingMemberManageBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeviceSettingMemberManageBinding bind(View view, DataBindingComponent component) {
    // Wraps a row view already inflated from item_device_setting_member_manage, without inflating
    // a new one.
    return (ItemDeviceSettingMemberManageBinding)bind(component, view, R.layout.item_device_setting_member_manage);
  }

}
