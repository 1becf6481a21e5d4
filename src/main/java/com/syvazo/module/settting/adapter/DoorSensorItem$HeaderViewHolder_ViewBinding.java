/*
 * Binds the single header text view of DoorSensorItem's section header row into its
 * HeaderViewHolder. unbind then clears it, and it may run only once.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class DoorSensorItem$HeaderViewHolder_ViewBinding implements Unbinder {
  private DoorSensorItem.HeaderViewHolder viewHolder;

  public DoorSensorItem$HeaderViewHolder_ViewBinding(DoorSensorItem.HeaderViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    // Throws, naming the field, when the header layout lacks this id or the view there is not a
    // LocalTextView.
    viewHolder.myDeviceItemHeader = Utils.findRequiredViewAsType(view, R.id.my_device_item_header, "field 'myDeviceItemHeader'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    DoorSensorItem.HeaderViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.myDeviceItemHeader = null;
  }
}
