/*
 * Fills a row holder's fields from the row view in a single constructor call and clears them again
 * in unbind. It attaches no listeners, so unbind only has to null fields. After unbind the holder
 * has no views to draw with.
 */
package com.syvazo.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.CircularView;

/**
 * Binds the views of an event row on the home list and clears them on unbind.
 */
public class MainFragmentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainFragmentListAdapter.ViewHolder target;

  public MainFragmentListAdapter$ViewHolder_ViewBinding(MainFragmentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks its id, naming the field in the message, so the
    // layout and the holder must be changed together.
    target.mainFragmentListviewItemTimeText = Utils.findRequiredViewAsType(source, R.id.main_fragment_listview_item_time_text, "field 'mainFragmentListviewItemTimeText'", TextView.class);
    target.mainFragmentListviewItemName = Utils.findRequiredViewAsType(source, R.id.main_fragment_listview_item_name, "field 'mainFragmentListviewItemName'", TextView.class);
    target.mainFragmentListviewItemTypeText = Utils.findRequiredViewAsType(source, R.id.main_fragment_listview_item_type_text, "field 'mainFragmentListviewItemTypeText'", TextView.class);
    target.mainFragmentListviewItemStatusTime = Utils.findRequiredViewAsType(source, R.id.main_fragment_listview_item_status_time, "field 'mainFragmentListviewItemStatusTime'", TextView.class);
    // The lookup goes by the id main_framgent_listview_item_avatar as it stands, not by the field
    // name, so renaming the field alone leaves the lookup working.
    target.mainFragmentItemAvatar = Utils.findRequiredViewAsType(source, R.id.main_framgent_listview_item_avatar, "field 'mainFragmentItemAvatar'", CircularView.class);
    target.mainFragmentListViewItenStatus = Utils.findRequiredViewAsType(source, R.id.main_fragment_listview_item_status, "field 'mainFragmentListViewItenStatus'", ImageView.class);
    target.mainFragmentItem = Utils.findRequiredViewAsType(source, R.id.main_fragment_item_layout, "field 'mainFragmentItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainFragmentListAdapter.ViewHolder target = this.target;
    // A second unbind throws IllegalStateException, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call even if
    // nulling a field were to fail.
    this.target = null;

    target.mainFragmentListviewItemTimeText = null;
    target.mainFragmentListviewItemName = null;
    target.mainFragmentListviewItemTypeText = null;
    target.mainFragmentListviewItemStatusTime = null;
    target.mainFragmentItemAvatar = null;
    target.mainFragmentListViewItenStatus = null;
    target.mainFragmentItem = null;
  }
}
