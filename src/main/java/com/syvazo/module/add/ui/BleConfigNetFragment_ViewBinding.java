/*
 * Attaches BleConfigNetFragment's six view fields to the inflated layout and sends taps on the
 * back button and on offline_next to toBack and toNext. The two clickable views are also stored
 * here, so unbind can strip their listeners after the fragment's fields are set to null. A second
 * call to unbind throws IllegalStateException.
 */
package com.syvazo.module.add.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class BleConfigNetFragment_ViewBinding implements Unbinder {
  private BleConfigNetFragment target;

  private View viewCommonBarBack;

  private View viewOfflineNext;

  /**
   * Each lookup throws IllegalStateException when its id is missing or the view has a different
   * class. The quoted string names the field in the error message.
   */
  public BleConfigNetFragment_ViewBinding(final BleConfigNetFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toBack'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    viewCommonBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.commonTitleBar = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_title_bar, "field 'commonTitleBar'", RelativeLayout.class);
    target.centerIcon = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.center_icon, "field 'centerIcon'", ImageView.class);
    target.hintToOpenDeviceBle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.hint_to_open_device_ble, "field 'hintToOpenDeviceBle'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.offline_next, "field 'offlineNext' and method 'toNext'");
    target.offlineNext = Utils.castView(view, com.syvazo.dinnet.R.id.offline_next, "field 'offlineNext'", LocalCustomButton.class);
    viewOfflineNext = view;
    // Debouncing keeps a fast double tap from opening the confirm dialog twice, since toNext goes
    // straight to showConfirmDialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toNext();
      }
    });
  }

  @Override
  public void unbind() {
    BleConfigNetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonTitleBar = null;
    target.centerIcon = null;
    target.hintToOpenDeviceBle = null;
    target.offlineNext = null;

    // Listeners are removed through the saved views, because the fragment's fields are already
    // null at this point.
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
    viewOfflineNext.setOnClickListener(null);
    viewOfflineNext = null;
  }
}
