/*
 * Connects HeartBitPlugsListFragment's annotated fields and handlers to the inflated layout. The
 * constructor looks up each required view, assigns it to the fragment, sends list item clicks to
 * toChangePlugName with the position, and sends debounced back button clicks to toClose. unbind
 * reverses this by clearing the fragment's fields and both listeners.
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

public class HeartBitPlugsListFragment_ViewBinding implements Unbinder {
  private HeartBitPlugsListFragment target;

  /**
   * Kept so unbind can detach the item click listener after the fragment's field is cleared.
   */
  private View securityListenerView;

  private View commonBarBackView;

  public HeartBitPlugsListFragment_ViewBinding(final HeartBitPlugsListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_bar_title, "field 'commonBarTitle'");
    target.commonBarTitle = Utils.castView(view, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.security_listview, "field 'securityListview' and method 'toChangePlugName'");
    target.securityListview = Utils.castView(view, R.id.security_listview, "field 'securityListview'", SwipeMenuListView.class);
    securityListenerView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.toChangePlugName(p2);
      }
    });
    target.listviewEmpty = Utils.findRequiredViewAsType(source, R.id.listview_empty, "field 'listviewEmpty'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClose();
      }
    });
  }

  @Override
  public void unbind() {
    HeartBitPlugsListFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.securityListview = null;
    target.listviewEmpty = null;

    ((AdapterView<?>) securityListenerView).setOnItemClickListener(null);
    securityListenerView = null;

    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
