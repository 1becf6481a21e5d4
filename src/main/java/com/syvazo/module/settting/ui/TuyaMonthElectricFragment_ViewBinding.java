/*
 * Connects the fragment's annotated fields to views in the inflated layout and routes clicks on
 * the back button to toBack. The constructor does every lookup at bind time. unbind reverses this
 * by nulling each field and detaching the click listener, and a second call to unbind throws
 * IllegalStateException.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;
import com.github.mikephil.charting.charts.LineChart;

public class TuyaMonthElectricFragment_ViewBinding implements Unbinder {
  private TuyaMonthElectricFragment target;

  private View commonBarBackView;

  public TuyaMonthElectricFragment_ViewBinding(final TuyaMonthElectricFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view with this id is missing or has another type, so the
    // layout must contain every bound id.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChart.class);
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'toBack'");
    target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    // Kept so that unbind can remove the listener from this same view after the fragment's fields
    // are nulled.
    commonBarBackView = view;
    // The debouncing listener drops rapid repeat clicks, so toBack is not run twice for one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.commonBar = Utils.findRequiredViewAsType(source, com.rinfon.bridge.R.id.common_bar, "field 'commonBar'", RelativeLayout.class);
    target.monthElectricKey = Utils.findRequiredViewAsType(source, R.id.month_electric_key, "field 'monthElectricKey'", LocalTextView.class);
    target.monthElectricValue = Utils.findRequiredViewAsType(source, R.id.month_electric_value, "field 'monthElectricValue'", LocalTextView.class);
    target.monthElectric = Utils.findRequiredViewAsType(source, R.id.month_electric, "field 'monthElectric'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TuyaMonthElectricFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBar = null;
    target.monthElectricKey = null;
    target.monthElectricValue = null;
    target.monthElectric = null;

    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
