/*
 * Finds every view the result fragment uses in its inflated layout, assigns each to the fragment's
 * field, and wires the two buttons to toBack and toRetry. unbind undoes all of it exactly once.
 */
package com.syvazo.module.add.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

/**
* Binds the result step's views and its back and retry buttons.
*/
public class BleStepWifiConnectResultFragment_ViewBinding implements Unbinder {
  private BleStepWifiConnectResultFragment target;

  private View apStepBackView;
  private View apStepExitView;

  public BleStepWifiConnectResultFragment_ViewBinding(final BleStepWifiConnectResultFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the layout lacks the id, so a
    // layout change that drops a view fails at bind time rather than later.
    target.apStepWifiConnectResultHint = Utils.findRequiredViewAsType(source, R.id.ap_step_wifi_connect_result_hint, "field 'apStepWifiConnectResultHint'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.ap_step_back, "field 'apStepBack' and method 'toBack'");
    target.apStepBack = Utils.castView(view, R.id.ap_step_back, "field 'apStepBack'", LocalCustomButton.class);
    // The button view is also kept here, so unbind can still detach its listener after the
    // fragment's field has been nulled.
    apStepBackView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap does not call toBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_step_exit, "field 'apStepNext' and method 'toRetry'");
    target.apStepNext = Utils.castView(view, R.id.ap_step_exit, "field 'apStepNext'", LocalCustomButton.class);
    apStepExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRetry();
      }
    });
    target.num1 = Utils.findRequiredViewAsType(source, R.id.num_1, "field 'num1'", TextView.class);
    target.num2 = Utils.findRequiredViewAsType(source, R.id.num_2, "field 'num2'", TextView.class);
    target.num3 = Utils.findRequiredViewAsType(source, R.id.num_3, "field 'num3'", TextView.class);
  }

  @Override
  public void unbind() {
    BleStepWifiConnectResultFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apStepWifiConnectResultHint = null;
    target.apStepBack = null;
    target.apStepNext = null;
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;

    // Detaching the listeners releases the anonymous classes, which hold a reference to the
    // fragment.
    apStepBackView.setOnClickListener(null);
    apStepBackView = null;
    apStepExitView.setOnClickListener(null);
    apStepExitView = null;
  }
}
