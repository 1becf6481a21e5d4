/*
 * Looks up the header holder's one text view by resource id when constructed and stores it in the
 * holder. unbind clears that field and the stored target, so a second unbind call throws.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class SecurityPlugsItem$HeaderViewHolder_ViewBinding implements Unbinder {
  private SecurityPlugsItem.HeaderViewHolder target;

  public SecurityPlugsItem$HeaderViewHolder_ViewBinding(SecurityPlugsItem.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.myDeviceItemHeader = Utils.findRequiredViewAsType(source, R.id.my_device_item_header, "field 'myDeviceItemHeader'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    SecurityPlugsItem.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myDeviceItemHeader = null;
  }
}
