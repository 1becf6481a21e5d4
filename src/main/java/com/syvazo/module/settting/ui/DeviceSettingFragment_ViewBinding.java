/*
 * Butter Knife binding for DeviceSettingFragment: it assigns the hint, add-row views, a
 * RecyclerView and a divider image to the fragment's fields. It routes debounced taps on the add
 * row to toAddAccessory. unbind nulls those fields and removes the listener, and throws if it is
 * called again.
 */
package com.syvazo.module.settting.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class DeviceSettingFragment_ViewBinding implements Unbinder {
  private DeviceSettingFragment target;

  /**
   * The only clickable view, kept so unbind can remove its listener.
   */
  private View deviceManagementAddLayoutView;

  /**
   * A missing id or a mismatched view type makes construction throw, naming the affected field.
   */
  public DeviceSettingFragment_ViewBinding(final DeviceSettingFragment target, View source) {
    this.target = target;

    View view;
    target.deviceSetttingHint = Utils.findRequiredViewAsType(source, R.id.device_settting_hint, "field 'deviceSetttingHint'", LocalTextView.class);
    target.deviceManagementAddText = Utils.findRequiredViewAsType(source, R.id.device_management_add_text, "field 'deviceManagementAddText'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.device_management_add_layout, "field 'deviceManagementAddLayout' and method 'toAddAccessory'");
    target.deviceManagementAddLayout = Utils.castView(view, R.id.device_management_add_layout, "field 'deviceManagementAddLayout'", RelativeLayout.class);
    deviceManagementAddLayoutView = view;
    // Debounced so repeated quick taps call toAddAccessory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddAccessory();
      }
    });
    // This id comes from the com.rinfon.bridge R class, while the other ids here use the imported
    // com.syvazo.dinnet R.
    target.rv = Utils.findRequiredViewAsType(source, com.rinfon.bridge.R.id.rv, "field 'rv'", RecyclerView.class);
    target.deviceManagementAddDownline = Utils.findRequiredViewAsType(source, R.id.device_management_add_downline, "field 'deviceManagementAddDownline'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceSettingFragment target = this.target;
    // Guards against a second unbind after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceSetttingHint = null;
    target.deviceManagementAddText = null;
    target.deviceManagementAddLayout = null;
    target.rv = null;
    target.deviceManagementAddDownline = null;

    // Detaching the listener drops its reference to the fragment held by the anonymous class.
    deviceManagementAddLayoutView.setOnClickListener(null);
    deviceManagementAddLayoutView = null;
  }
}
