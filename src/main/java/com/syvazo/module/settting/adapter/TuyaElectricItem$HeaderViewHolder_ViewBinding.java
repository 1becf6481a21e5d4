/*
 * Wires the my_device_item_header text view into a TuyaElectricItem.HeaderViewHolder when bound,
 * and sets it to null in unbind. The lookup throws if the id is missing, and a second unbind
 * throws because target is already cleared.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class TuyaElectricItem$HeaderViewHolder_ViewBinding implements Unbinder {
  private TuyaElectricItem.HeaderViewHolder target;

  public TuyaElectricItem$HeaderViewHolder_ViewBinding(TuyaElectricItem.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.myDeviceItemHeader = Utils.findRequiredViewAsType(source, R.id.my_device_item_header, "field 'myDeviceItemHeader'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    TuyaElectricItem.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myDeviceItemHeader = null;
  }
}
