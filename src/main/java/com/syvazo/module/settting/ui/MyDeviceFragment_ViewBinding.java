/*
 * Connects MyDeviceFragment to its inflated layout. The constructor finds the title, list, back
 * and add views, assigns the fragment's view fields, and attaches listeners that forward list-item
 * clicks to toAction, back clicks to close and add clicks to toAddDevice. unbind reverses all of
 * this and can run only once.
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

public class MyDeviceFragment_ViewBinding implements Unbinder {
  private MyDeviceFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners after the target's fields are
   * cleared.
   */
  private View viewCommonBarBack;

  private View viewMyDeviceListview;

  private View viewCommonBarAdd;

  public MyDeviceFragment_ViewBinding(final MyDeviceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the described field or method if the id is
    // absent from the layout, so a layout missing one of these ids fails at bind time.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.my_device_listview, "field 'myDeviceListview' and method 'toAction'");
    target.myDeviceListview = Utils.castView(view, R.id.my_device_listview, "field 'myDeviceListview'", SwipeMenuListView.class);
    viewMyDeviceListview = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.toAction(parent, itemView, position, id);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_bar_back, "method 'close'");
    viewCommonBarBack = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls close only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_bar_add, "method 'toAddDevice'");
    viewCommonBarAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toAddDevice();
      }
    });
  }

  @Override
  public void unbind() {
    MyDeviceFragment target = this.target;
    // A null target means unbind already ran; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.myDeviceListview = null;

    ((AdapterView<?>) viewMyDeviceListview).setOnItemClickListener(null);
    viewMyDeviceListview = null;
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
    viewCommonBarAdd.setOnClickListener(null);
    viewCommonBarAdd = null;
  }
}
