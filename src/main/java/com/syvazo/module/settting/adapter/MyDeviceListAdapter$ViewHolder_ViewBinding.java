/*
 * Connects the device row holder to its layout: the constructor looks up the checkbox and the name
 * text by id in the row view and assigns them to the holder, and unbind drops both references.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;

public class MyDeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyDeviceListAdapter.ViewHolder target;

  public MyDeviceListAdapter$ViewHolder_ViewBinding(MyDeviceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.myDeviceItemCheckbox = Utils.findRequiredViewAsType(source, R.id.my_device_item_checkbox, "field 'myDeviceItemCheckbox'", CheckBox.class);
    target.myDeviceItemName = Utils.findRequiredViewAsType(source, R.id.my_device_item_name, "field 'myDeviceItemName'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDeviceListAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myDeviceItemCheckbox = null;
    target.myDeviceItemName = null;
  }
}
