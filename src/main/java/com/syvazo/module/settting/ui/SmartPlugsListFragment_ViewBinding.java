/*
 * Connects SmartPlugsListFragment's annotated fields to views found in the given layout. It routes
 * clicks on the back button to toClose, and clicks on the edit button and finish label to
 * tiggerEdit. Each required lookup fails if the id is missing or the view has the wrong type. The
 * constructor fills the fields and listeners; unbind clears them all and may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LineGridView;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class SmartPlugsListFragment_ViewBinding implements Unbinder {
  private SmartPlugsListFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View viewCommonBarBack;

  private View viewCommonBarRight;

  private View viewSmartPluginFinish;

  public SmartPlugsListFragment_ViewBinding(final SmartPlugsListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    viewCommonBarBack = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap does
    // not close the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    // The edit button and the finish label both call tiggerEdit, which decides from the adapter's
    // current mode which way to switch.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_right, "field 'commonBarRight' and method 'tiggerEdit'");
    target.commonBarRight = Utils.castView(view, com.syvazo.dinnet.R.id.common_bar_right, "field 'commonBarRight'", ImageView.class);
    viewCommonBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tiggerEdit();
      }
    });
    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", RelativeLayout.class);
    target.smartPlugsList = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.smart_plugs_list, "field 'smartPlugsList'", LineGridView.class);
    target.listviewEmpty = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.listview_empty, "field 'listviewEmpty'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.smart_plugin_finish, "field 'smartPluginFinish' and method 'tiggerEdit'");
    target.smartPluginFinish = Utils.castView(view, com.syvazo.dinnet.R.id.smart_plugin_finish, "field 'smartPluginFinish'", LocalTextView.class);
    viewSmartPluginFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tiggerEdit();
      }
    });
  }

  @Override
  public void unbind() {
    SmartPlugsListFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBarRight = null;
    target.commonBar = null;
    target.smartPlugsList = null;
    target.listviewEmpty = null;
    target.smartPluginFinish = null;

    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
    viewCommonBarRight.setOnClickListener(null);
    viewCommonBarRight = null;
    viewSmartPluginFinish.setOnClickListener(null);
    viewSmartPluginFinish = null;
  }
}
