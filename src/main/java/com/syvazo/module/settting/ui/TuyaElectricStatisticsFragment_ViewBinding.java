/*
 * Connects the fragment's annotated fields to views in its inflated layout, and sends back-button
 * clicks to toBack through a debouncing listener. The constructor looks each view up by id and
 * fails on a missing or wrongly typed view, naming it with the strings given. unbind sets those
 * fields and the click listener to null.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MainFragmentListView;
import com.syvazo.ui.PullToRefreshLayout;
import com.rinfon.bridge.R;

public class TuyaElectricStatisticsFragment_ViewBinding implements Unbinder {
  private TuyaElectricStatisticsFragment target;

  private View commonBarBackView;

  public TuyaElectricStatisticsFragment_ViewBinding(final TuyaElectricStatisticsFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toBack'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    // The view is kept so that unbind can remove its click listener.
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", RelativeLayout.class);
    target.electricList = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.electric_list, "field 'electricList'", MainFragmentListView.class);
    target.pulllayout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.pulllayout, "field 'pulllayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TuyaElectricStatisticsFragment target = this.target;
    // A null target means unbind has already run, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBar = null;
    target.electricList = null;
    target.pulllayout = null;

    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
