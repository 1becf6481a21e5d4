/*
 * Fills the six view fields of a TuyaElectricItem.ViewHolder from the inflated row when
 * ButterKnife.bind runs, casting each view it finds to its declared type. unbind sets those fields
 * and the stored target back to null. Each lookup throws if its id is absent, and unbinding twice
 * throws.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class TuyaElectricItem$ViewHolder_ViewBinding implements Unbinder {
  private TuyaElectricItem.ViewHolder target;

  public TuyaElectricItem$ViewHolder_ViewBinding(TuyaElectricItem.ViewHolder target, View source) {
    this.target = target;

    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", LocalTextView.class);
    target.valuse = Utils.findRequiredViewAsType(source, R.id.valuse, "field 'valuse'", LocalTextView.class);
    // The divider id comes from com.rinfon.bridge.R rather than the package's own R, matching the
    // @BindView on ViewHolder.line.
    target.line = Utils.findRequiredViewAsType(source, com.rinfon.bridge.R.id.line, "field 'line'", LinearLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.myDeviceItemHeader = Utils.findRequiredViewAsType(source, R.id.my_device_item_header, "field 'myDeviceItemHeader'", LocalTextView.class);
    target.rlitem = Utils.findRequiredViewAsType(source, R.id.rlItem, "field 'rlitem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TuyaElectricItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.month = null;
    target.valuse = null;
    target.line = null;
    target.llHeader = null;
    target.myDeviceItemHeader = null;
    target.rlitem = null;
  }
}
