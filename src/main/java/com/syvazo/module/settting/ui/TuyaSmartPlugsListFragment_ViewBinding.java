/*
 * Connects the views of an inflated plug-list layout to the fields of its fragment and routes
 * three debounced clicks into the fragment: the back button to toClose, and both the right header
 * icon and the finish text to tiggerEdit. The constructor does all lookups at once and throws if
 * any required id is missing or has the wrong view type. unbind reverses this work and may run
 * only once per binding.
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

public class TuyaSmartPlugsListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and then it also marks the binding as already cleared.
   */
  private TuyaSmartPlugsListFragment target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the target's
   * fields have been cleared.
   */
  private View commonBarBackView;

  private View commonBarRightView;

  private View smartPluginFinishView;

  public TuyaSmartPlugsListFragment_ViewBinding(final TuyaSmartPlugsListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // the method, for that error message.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
    // The ids come from two R classes: the bare R is the imported bridge class, and the qualified
    // ones come from the dinnet package.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_right, "field 'commonBarRight' and method 'tiggerEdit'");
    target.commonBarRight = Utils.castView(view, com.syvazo.dinnet.R.id.common_bar_right, "field 'commonBarRight'", ImageView.class);
    commonBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tiggerEdit();
      }
    });
    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", RelativeLayout.class);
    target.smartPlugsList = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.smart_plugs_list, "field 'smartPlugsList'", LineGridView.class);
    target.listviewEmpty = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.listview_empty, "field 'listviewEmpty'", LocalTextView.class);
    // This is the same handler as the right header icon, so either view fires tiggerEdit.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.smart_plugin_finish, "field 'smartPluginFinish' and method 'tiggerEdit'");
    target.smartPluginFinish = Utils.castView(view, com.syvazo.dinnet.R.id.smart_plugin_finish, "field 'smartPluginFinish'", LocalTextView.class);
    smartPluginFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tiggerEdit();
      }
    });
  }

  @Override
  public void unbind() {
    TuyaSmartPlugsListFragment target = this.target;
    // A second unbind call throws instead of failing later on the null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBarRight = null;
    target.commonBar = null;
    target.smartPlugsList = null;
    target.listviewEmpty = null;
    target.smartPluginFinish = null;

    // The stored views are used here because the target fields were nulled just above.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    commonBarRightView.setOnClickListener(null);
    commonBarRightView = null;
    smartPluginFinishView.setOnClickListener(null);
    smartPluginFinishView = null;
  }
}
