/*
 * Binds the offline fragment's five view fields and its two clicks in the ButterKnife binding
 * pattern: the right icon calls toEdit and the back icon calls toBack, both through debouncing
 * listeners. unbind nulls the fields, detaches both listeners, and throws if it is called a second
 * time.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class TuyaLightNewSettingOfflinefragment_ViewBinding implements Unbinder {
  private TuyaLightNewSettingOfflinefragment target;

  private View backView;
  private View rightView;

  public TuyaLightNewSettingOfflinefragment_ViewBinding(
      final TuyaLightNewSettingOfflinefragment target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout makes this throw, and the message uses the
    // description string naming the field and the method.
    view = Utils.findRequiredView(source, R.id.common_bar_right, "field 'commonBarRight' and method 'toEdit'");
    target.commonBarRight = Utils.castView(view, R.id.common_bar_right, "field 'commonBarRight'", ImageView.class);
    // Held so unbind can detach this listener after the target's fields are set to null.
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEdit();
      }
    });
    target.tuyaLightStatus = Utils.findRequiredViewAsType(source, R.id.tuya_light_status, "field 'tuyaLightStatus'", LocalTextView.class);
    target.layoutOffline = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'layoutOffline'", RelativeLayout.class);
    target.tuyaTitle = Utils.findRequiredViewAsType(source, R.id.tuya_title, "field 'tuyaTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.setting_back, "field 'settingBack' and method 'toBack'");
    target.settingBack = Utils.castView(view, R.id.setting_back, "field 'settingBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  @Override
  public void unbind() {
    TuyaLightNewSettingOfflinefragment target = this.target;
    // target is nulled on the first call, so a repeat call fails here instead of touching the
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarRight = null;
    target.tuyaLightStatus = null;
    target.layoutOffline = null;
    target.tuyaTitle = null;
    target.settingBack = null;

    // Removing both listeners drops their references to the fragment before the stored views are
    // released.
    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
