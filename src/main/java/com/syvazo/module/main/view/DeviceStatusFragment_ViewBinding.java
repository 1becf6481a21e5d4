/*
 * Connects DeviceStatusFragment's annotated fields to views in its inflated layout, and later
 * clears them. The constructor looks up each required view and throws if one is missing or has the
 * wrong type. It also attaches a debounced click listener to the chart that calls onViewClicked.
 * unbind nulls the fields and removes that listener.
 */
package com.syvazo.module.main.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.DeviceStatusView;
import com.github.mikephil.charting.charts.LineChart;

public class DeviceStatusFragment_ViewBinding implements Unbinder {
  private DeviceStatusFragment target;

  /**
   * The chart view is kept here so unbind can detach its click listener after the target's field
   * has been nulled.
   */
  private View mainLineChartView;

  public DeviceStatusFragment_ViewBinding(final DeviceStatusFragment target, View source) {
    this.target = target;

    View view;
    // The chart is both a bound field and the click source, so the same found view serves both.
    view = Utils.findRequiredView(source, R.id.main_line_chart, "field 'mainLineChart' and method 'onViewClicked'");
    target.mainLineChart = Utils.castView(view, R.id.main_line_chart, "field 'mainLineChart'", LineChart.class);
    mainLineChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.deviceStatusView = Utils.findRequiredViewAsType(source, R.id.device_status_view, "field 'deviceStatusView'", DeviceStatusView.class);
    target.deviceStatusIcon = Utils.findRequiredViewAsType(source, R.id.device_status_icon, "field 'deviceStatusIcon'", TextView.class);
    target.devicePowerIcon = Utils.findRequiredViewAsType(source, R.id.device_power_icon, "field 'devicePowerIcon'", TextView.class);
    target.deviceStatusWifiIcon = Utils.findRequiredViewAsType(source, R.id.device_status_wifi_icon, "field 'deviceStatusWifiIcon'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceStatusFragment target = this.target;
    // A second unbind throws, so each binding must be cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLineChart = null;
    target.deviceStatusView = null;
    target.deviceStatusIcon = null;
    target.devicePowerIcon = null;
    target.deviceStatusWifiIcon = null;
    target.rlRoot = null;

    // Removing the listener drops its reference to the target, so the listener no longer reaches
    // the fragment.
    mainLineChartView.setOnClickListener(null);
    mainLineChartView = null;
  }
}
