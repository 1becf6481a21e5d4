/*
 * Binds BleStepThreeFragment's nine annotated view fields to an inflated layout and wires three
 * handlers. Clicks on the LAN row call toChooseLan, item taps in the network list call
 * toSetWifiPassword with the row position, and the back arrow calls toBack. Each lookup fails with
 * an error naming the field or method when the view is absent or has the wrong type. unbind nulls
 * the fields and detaches all three listeners.
 */
package com.syvazo.module.add.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.InnerListview;
import com.syvazo.ui.LocalTextView;

public class BleStepThreeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, so a second unbind call can be detected.
   */
  private BleStepThreeFragment target;

  /**
   * The three views with listeners are kept here so unbind can detach them after the target's
   * fields are cleared.
   */
  private View apStepThreeLanView;

  private View apStepThreeWifiView;

  private View commonBarBackView;

  public BleStepThreeFragment_ViewBinding(final BleStepThreeFragment target, View source) {
    this.target = target;

    View view;
    target.apStepThreeIcon = Utils.findRequiredViewAsType(source, R.id.ap_step_three_icon, "field 'apStepThreeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ap_step_three_lan, "field 'apStepThreeLan' and method 'toChooseLan'");
    target.apStepThreeLan = Utils.castView(view, R.id.ap_step_three_lan, "field 'apStepThreeLan'", LocalTextView.class);
    apStepThreeLanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChooseLan();
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_step_three_wifi, "field 'apStepThreeWifi' and method 'toSetWifiPassword'");
    target.apStepThreeWifi = Utils.castView(view, R.id.ap_step_three_wifi, "field 'apStepThreeWifi'", InnerListview.class);
    apStepThreeWifiView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.toSetWifiPassword(position);
      }
    });
    target.apStepThreeLanHint = Utils.findRequiredViewAsType(source, R.id.ap_step_three_lan_hint, "field 'apStepThreeLanHint'", LocalTextView.class);
    target.apStepThreeWifiHint = Utils.findRequiredViewAsType(source, R.id.ap_step_three_wifi_hint, "field 'apStepThreeWifiHint'", LocalTextView.class);
    target.apStepWifiRefresh = Utils.findRequiredViewAsType(source, R.id.ap_step_wifi_refresh, "field 'apStepWifiRefresh'", ImageView.class);
    target.num1 = Utils.findRequiredViewAsType(source, R.id.num_1, "field 'num1'", TextView.class);
    target.num2 = Utils.findRequiredViewAsType(source, R.id.num_2, "field 'num2'", TextView.class);
    target.num3 = Utils.findRequiredViewAsType(source, R.id.num_3, "field 'num3'", TextView.class);
    // The back arrow is bound only for its click; the fragment has no field for it, so nothing is
    // cast or assigned.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toBack'");
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
  }

  @Override
  public void unbind() {
    BleStepThreeFragment target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apStepThreeIcon = null;
    target.apStepThreeLan = null;
    target.apStepThreeWifi = null;
    target.apStepThreeLanHint = null;
    target.apStepThreeWifiHint = null;
    target.apStepWifiRefresh = null;
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;

    apStepThreeLanView.setOnClickListener(null);
    apStepThreeLanView = null;
    ((AdapterView<?>) apStepThreeWifiView).setOnItemClickListener(null);
    apStepThreeWifiView = null;
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
