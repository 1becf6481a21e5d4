/*
 * Connects BLeStepScanDeviceFragment's fields to views in an inflated layout and routes taps on
 * four of those views to its methods, then undoes both in unbind. The constructor looks up each
 * view by id in source, casts it to the field's declared type, and keeps the four clickable views
 * in private fields so that unbind can detach their listeners. unbind can run at most once per
 * instance, because the first call clears the target.
 */
package com.syvazo.module.add.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class BLeStepScanDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs. A null value here marks the bindings as already cleared.
   */
  private BLeStepScanDeviceFragment target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on. By then the
   * target's own field has already been set to null.
   */
  private View viewCommonBarBack;

  private View viewCommonBarRight;

  private View viewImgBtnUp;

  private View viewTitle;

  public BLeStepScanDeviceFragment_ViewBinding(final BLeStepScanDeviceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in its message, when
    // source has no view with this id. A layout without the back button therefore fails here
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toBack'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    viewCommonBarBack = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, so a double tap does not
    // run toBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_right, "field 'commonBarRight' and method 'toHelp'");
    target.commonBarRight = Utils.castView(view, com.syvazo.dinnet.R.id.common_bar_right, "field 'commonBarRight'", LocalTextView.class);
    viewCommonBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHelp();
      }
    });
    target.commonTitleBar = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_title_bar, "field 'commonTitleBar'", RelativeLayout.class);
    target.centerIcon = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.center_icon, "field 'centerIcon'", ImageView.class);
    target.hintToCloseToPhone = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.hint_to_close_to_phone, "field 'hintToCloseToPhone'", LocalTextView.class);
    target.rvDeviceList = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.lyDeviceList = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ly_device_list, "field 'lyDeviceList'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.img_btn_up, "field 'imgBtnUp' and method 'toUp'");
    target.imgBtnUp = Utils.castView(view, com.syvazo.dinnet.R.id.img_btn_up, "field 'imgBtnUp'", ImageView.class);
    viewImgBtnUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUp();
      }
    });
    target.lySearch = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ly_search, "field 'lySearch'", LinearLayout.class);
    // The title view follows the same pattern as the other clickable views: it fills target.title,
    // and a tap calls toUp2.
    view = Utils.findRequiredView(source, com.rinfon.apis.R.id.title, "field 'title' and method 'toUp2'");
    target.title = Utils.castView(view, com.rinfon.apis.R.id.title, "field 'title'", LocalTextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUp2();
      }
    });
    // line is kept as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    BLeStepScanDeviceFragment target = this.target;
    // A second call finds target null and throws, instead of writing to fields of a fragment this
    // binding no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarRight = null;
    target.commonTitleBar = null;
    target.centerIcon = null;
    target.hintToCloseToPhone = null;
    target.rvDeviceList = null;
    target.lyDeviceList = null;
    target.imgBtnUp = null;
    target.lySearch = null;
    target.title = null;
    target.line = null;

    // Listeners are removed last, through the saved views, because the target's fields were
    // already set to null above.
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
    viewCommonBarRight.setOnClickListener(null);
    viewCommonBarRight = null;
    viewImgBtnUp.setOnClickListener(null);
    viewImgBtnUp = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
  }
}
