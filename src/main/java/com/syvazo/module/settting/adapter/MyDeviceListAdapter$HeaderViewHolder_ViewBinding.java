/*
 * Connects the header row holder of the device list to its layout: the constructor finds the
 * header text view by id in the inflated row and stores it in the holder, and unbind clears that
 * reference again.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class MyDeviceListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MyDeviceListAdapter.HeaderViewHolder target;

  public MyDeviceListAdapter$HeaderViewHolder_ViewBinding(MyDeviceListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.myDeviceItemHeader = Utils.findRequiredViewAsType(source, R.id.my_device_item_header, "field 'myDeviceItemHeader'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    MyDeviceListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myDeviceItemHeader = null;
  }
}
