/*
 * Binds the fragment's title, list and empty-view fields from the inflated view. It routes list
 * item clicks to toChangePlugName and back-button clicks to toClose. unbind removes both listeners
 * and sets the fields to null, and may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class DoorSensorListFragment_ViewBinding implements Unbinder {
  private DoorSensorListFragment target;

  private View listView;

  private View backButtonView;

  public DoorSensorListFragment_ViewBinding(final DoorSensorListFragment fragment, View source) {
    target = fragment;

    fragment.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    // The list view is kept so unbind can remove its item listener. The clicked position is passed
    // on as the row index.
    listView = Utils.findRequiredView(source, R.id.security_listview, "field 'securityListview' and method 'toChangePlugName'");
    fragment.securityListview = Utils.castView(listView, R.id.security_listview, "field 'securityListview'", SwipeMenuListView.class);
    ((AdapterView)listView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        fragment.toChangePlugName(p2);
      }
    });
    fragment.listviewEmpty = Utils.findRequiredViewAsType(source, R.id.listview_empty, "field 'listviewEmpty'", LocalTextView.class);
    backButtonView = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
    // DebouncingOnClickListener drops rapid repeat clicks, so toClose runs once per tap burst.
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.toClose();
      }
    });
  }

  @Override
  public void unbind() {
    DoorSensorListFragment target = this.target;
    // Clearing target makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.securityListview = null;
    target.listviewEmpty = null;

    ((AdapterView<?>)listView).setOnItemClickListener(null);
    listView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
