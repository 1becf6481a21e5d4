/*
 * Binds SimplePlugsListFragment's eight fields to its layout and wires three handlers. Tapping a
 * list row calls toChangePlugName with the row position, the bottom button calls toCustomRemote,
 * and the bar's back view calls toClose. unbind clears the fields and all three listeners, and
 * works only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class SimplePlugsListFragment_ViewBinding implements Unbinder {
  private SimplePlugsListFragment target;

  private View smartPlugsListView;
  private View smartListBottomBtnView;
  private View commonBarBackView;

  public SimplePlugsListFragment_ViewBinding(final SimplePlugsListFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.smart_plugs_list, "field 'smartPlugsList' and method 'toChangePlugName'");
    target.smartPlugsList = Utils.castView(view, R.id.smart_plugs_list, "field 'smartPlugsList'", SwipeMenuListView.class);
    // The view is cast to AdapterView because View has no setOnItemClickListener. The handler
    // receives only the position, so a tap on the third item passes 2, and the row id is ignored.
    smartPlugsListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.toChangePlugName(p2);
      }
    });
    target.listviewEmpty = Utils.findRequiredViewAsType(source, R.id.listview_empty, "field 'listviewEmpty'", LocalTextView.class);
    target.smartListBottomLeftIcon = Utils.findRequiredViewAsType(source, R.id.smart_list_bottom_left_icon, "field 'smartListBottomLeftIcon'", ImageView.class);
    target.smartListBottomText = Utils.findRequiredViewAsType(source, R.id.smart_list_bottom_text, "field 'smartListBottomText'", LocalTextView.class);
    target.smartListBottomLine = Utils.findRequiredViewAsType(source, R.id.smart_list_bottom_line, "field 'smartListBottomLine'", ImageView.class);
    target.smartListBottomGoto = Utils.findRequiredViewAsType(source, R.id.smart_list_bottom_goto, "field 'smartListBottomGoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.smart_list_bottom_btn, "field 'smartListBottomBtn' and method 'toCustomRemote'");
    target.smartListBottomBtn = Utils.castView(view, R.id.smart_list_bottom_btn, "field 'smartListBottomBtn'", RelativeLayout.class);
    smartListBottomBtnView = view;
    // The bottom button gets a debounced listener, so rapid repeat taps start toCustomRemote once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCustomRemote();
      }
    });
    // This id comes from com.rinfon.bridge.R, while the other ids come from com.syvazo.dinnet.R.
    // No field is bound here, only the toClose listener.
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
    SimplePlugsListFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.smartPlugsList = null;
    target.listviewEmpty = null;
    target.smartListBottomLeftIcon = null;
    target.smartListBottomText = null;
    target.smartListBottomLine = null;
    target.smartListBottomGoto = null;
    target.smartListBottomBtn = null;

    ((AdapterView<?>) smartPlugsListView).setOnItemClickListener(null);
    // The item listener has just been removed through the same cast, before the reference is
    // dropped; the two plain click listeners are cleared in the same way below.
    smartPlugsListView = null;
    smartListBottomBtnView.setOnClickListener(null);
    smartListBottomBtnView = null;
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
