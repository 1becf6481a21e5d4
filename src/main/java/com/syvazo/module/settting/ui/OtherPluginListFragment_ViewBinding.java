/*
 * Connects OtherPluginListFragment to its layout. The constructor looks up every annotated view by
 * id, stores it in the fragment's fields, and wires list item taps to toChangePlugName and the
 * back button to toClose. unbind undoes this by clearing the fields and detaching both listeners,
 * and it may be called only once.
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

public class OtherPluginListFragment_ViewBinding implements Unbinder {
  private OtherPluginListFragment target;

  /**
   * Kept only so unbind can remove the item click listener.
   */
  private View viewSmartPlugsList;

  private View viewCommonBarBack;

  public OtherPluginListFragment_ViewBinding(final OtherPluginListFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description when the layout lacks the id, so a
    // missing view fails at bind time rather than later.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.smart_plugs_list, "field 'smartPlugsList' and method 'toChangePlugName'");
    target.smartPlugsList = Utils.castView(view, R.id.smart_plugs_list, "field 'smartPlugsList'", SwipeMenuListView.class);
    viewSmartPlugsList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.toChangePlugName(position);
      }
    });
    target.listviewEmpty = Utils.findRequiredViewAsType(source, R.id.listview_empty, "field 'listviewEmpty'", LocalTextView.class);
    target.smartListBottomLeftIcon = Utils.findRequiredViewAsType(source, R.id.smart_list_bottom_left_icon, "field 'smartListBottomLeftIcon'", ImageView.class);
    target.smartListBottomText = Utils.findRequiredViewAsType(source, R.id.smart_list_bottom_text, "field 'smartListBottomText'", LocalTextView.class);
    target.smartListBottomLine = Utils.findRequiredViewAsType(source, R.id.smart_list_bottom_line, "field 'smartListBottomLine'", ImageView.class);
    target.smartListBottomGoto = Utils.findRequiredViewAsType(source, R.id.smart_list_bottom_goto, "field 'smartListBottomGoto'", ImageView.class);
    target.smartListBottomBtn = Utils.findRequiredViewAsType(source, R.id.smart_list_bottom_btn, "field 'smartListBottomBtn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
    viewCommonBarBack = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap does not call toClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toClose();
      }
    });
  }

  @Override
  public void unbind() {
    OtherPluginListFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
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

    ((AdapterView<?>) viewSmartPlugsList).setOnItemClickListener(null);
    viewSmartPlugsList = null;
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
  }
}
