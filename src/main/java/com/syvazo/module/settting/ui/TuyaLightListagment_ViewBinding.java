/*
 * Binds the list fragment's views and clicks in the ButterKnife binding pattern. The constructor
 * finds each required view by id in source, stores it in the matching field of target, and
 * attaches debouncing listeners: back calls toClose, while the right icon and the finish button
 * both call tiggerEdit. unbind clears every field and listener, and it can be called only once.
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

public class TuyaLightListagment_ViewBinding implements Unbinder {
  private TuyaLightListagment target;

  /**
   * These references are kept only so unbind can detach the click listeners after the target's
   * fields are cleared.
   */
  private View backView;
  private View rightView;
  private View finishView;

  public TuyaLightListagment_ViewBinding(final TuyaLightListagment target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup throws, and the description string names
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClose();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_right, "field 'commonBarRight' and method 'tiggerEdit'");
    target.commonBarRight = Utils.castView(view, com.syvazo.dinnet.R.id.common_bar_right, "field 'commonBarRight'", ImageView.class);
    rightView = view;
    // The right icon and the finish button share tiggerEdit, so either one toggles edit mode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tiggerEdit();
      }
    });
    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.smart_plugs_list, "field 'listView'", LineGridView.class);
    target.listviewEmpty = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.listview_empty, "field 'listviewEmpty'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.smart_plugin_finish, "field 'finishBtn' and method 'tiggerEdit'");
    target.finishBtn = Utils.castView(view, com.syvazo.dinnet.R.id.smart_plugin_finish, "field 'finishBtn'", LocalTextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tiggerEdit();
      }
    });
  }

  @Override
  public void unbind() {
    TuyaLightListagment target = this.target;
    // The first call nulls target, so a second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBarRight = null;
    target.commonBar = null;
    target.listView = null;
    target.listviewEmpty = null;
    target.finishBtn = null;

    // Removing each listener drops the anonymous class's reference to the fragment before the view
    // references are released.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
