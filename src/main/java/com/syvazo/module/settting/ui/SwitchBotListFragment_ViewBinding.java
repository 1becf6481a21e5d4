/*
 * Connects a SwitchBotListFragment to the views in its inflated layout, and later detaches it from
 * them. The constructor looks up each required view by id and stores it in the fragment's fields.
 * For three views (the back icon, the edit icon and the done text) it also installs debounced
 * click listeners that call toBack, toEdit and toEditDone. Those three views are also kept in this
 * object's own fields so that unbind can remove their listeners. unbind may run once: it nulls the
 * fragment's view fields, clears the three listeners and drops the references.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LineGridView;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class SwitchBotListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SwitchBotListFragment target;

  private View viewCommonBarBack;

  private View viewCommonBarRight;

  /**
   * Holds the edit-done view (tvEditDone), not the root source view, so that its click listener
   * can be removed in unbind.
   */
  private View viewSource;

  public SwitchBotListFragment_ViewBinding(final SwitchBotListFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView throws an exception that quotes this
    // description, so a layout without this view cannot be bound at all.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toBack'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    viewCommonBarBack = view;
    // The debouncing listener ignores further clicks until it re-enables itself after handling
    // one, so a quick double tap calls toBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    // Ids come from two different R classes, but every lookup searches the same source view.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_right, "field 'tvToEdit' and method 'toEdit'");
    target.tvToEdit = Utils.castView(view, com.syvazo.dinnet.R.id.common_bar_right, "field 'tvToEdit'", ImageView.class);
    viewCommonBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEdit();
      }
    });
    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", RelativeLayout.class);
    target.tvCollectTip = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.tv_collect_tip, "field 'tvCollectTip'", LocalTextView.class);
    target.lyCollectTip = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ly_collect_tip, "field 'lyCollectTip'", LinearLayout.class);
    target.listviewEmpty = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.listview_empty, "field 'listviewEmpty'", LocalTextView.class);
    target.imgLoading = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.img_loading, "field 'imgLoading'", ImageView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.tv_edit_done, "field 'tvEditDone' and method 'toEditDone'");
    target.tvEditDone = Utils.castView(view, com.syvazo.dinnet.R.id.tv_edit_done, "field 'tvEditDone'", LocalTextView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditDone();
      }
    });
    target.switchBotList = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.switch_bot_list, "field 'switchBotList'", LineGridView.class);
  }

  @Override
  public void unbind() {
    SwitchBotListFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.tvToEdit = null;
    target.commonBar = null;
    target.tvCollectTip = null;
    target.lyCollectTip = null;
    target.listviewEmpty = null;
    target.imgLoading = null;
    target.tvEditDone = null;
    target.switchBotList = null;

    // The fragment's fields are already null at this point, so these kept references are the only
    // way left to reach the clickable views and remove their listeners.
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
    viewCommonBarRight.setOnClickListener(null);
    viewCommonBarRight = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
