/*
 * Binds the fragment's annotated views and click handlers to the inflated layout, and undoes that
 * on unbind. The constructor sets commonBarTitle, smartPlugsList and listviewEmpty. It routes list
 * item clicks to toIPC with the row position and back button clicks to toClose. unbind nulls those
 * fields and listeners, so the fragment must not use them afterwards.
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

public class IPCListFragment_ViewBinding implements Unbinder {
  private IPCListFragment target;

  /**
   * Kept only so unbind can detach the listeners set on these views.
   */
  private View viewSmartPlugsList;

  private View viewCommonBarBack;

  public IPCListFragment_ViewBinding(final IPCListFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.smart_plugs_list, "field 'smartPlugsList' and method 'toIPC'");
    target.smartPlugsList = Utils.castView(view, R.id.smart_plugs_list, "field 'smartPlugsList'", SwipeMenuListView.class);
    viewSmartPlugsList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.toIPC(position);
      }
    });
    target.listviewEmpty = Utils.findRequiredViewAsType(source, R.id.listview_empty, "field 'listviewEmpty'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
    viewCommonBarBack = view;
    // The debouncing listener ignores clicks that follow too closely, so quick repeated taps do
    // not call toClose repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toClose();
      }
    });
  }

  @Override
  public void unbind() {
    IPCListFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.smartPlugsList = null;
    target.listviewEmpty = null;

    ((AdapterView<?>) viewSmartPlugsList).setOnItemClickListener(null);
    viewSmartPlugsList = null;
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
  }
}
