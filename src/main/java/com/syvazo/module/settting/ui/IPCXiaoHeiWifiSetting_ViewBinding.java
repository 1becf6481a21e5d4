/*
 * Binds an IPCXiaoHeiWifiSetting fragment to its inflated layout. It looks up each required view,
 * assigns it to the fragment's field, and wires the back, save and both password-icon views to
 * debounced listeners that call the matching fragment methods. Those four views are kept so unbind
 * can remove their listeners. unbind also nulls every bound field and is single-use.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.NumberEditText;
import com.rinfon.bridge.R;

public class IPCXiaoHeiWifiSetting_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private IPCXiaoHeiWifiSetting target;

  /**
   * Views holding click listeners, kept only so unbind can detach them.
   */
  private View barBackView;
  private View barLeftView;
  private View passwordIconView;
  private View rePasswordIconView;

  public IPCXiaoHeiWifiSetting_ViewBinding(final IPCXiaoHeiWifiSetting target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time with the description string in the message. This id comes
    // from a different R class than the ids that follow, so each resource set must define its own
    // ids.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    barBackView = view;
    // The listener captures the final target parameter, so it keeps calling the fragment until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClose();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_left, "field 'commonBarLeft' and method 'toSave'");
    target.commonBarLeft = Utils.castView(view, com.syvazo.dinnet.R.id.common_bar_left, "field 'commonBarLeft'", ImageView.class);
    barLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
    target.commonTitleBar = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_title_bar, "field 'commonTitleBar'", RelativeLayout.class);
    target.ipcWifiName = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ipc_wifi_name, "field 'ipcWifiName'", EditText.class);
    target.ipcWifiPassword = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ipc_wifi_password, "field 'ipcWifiPassword'", NumberEditText.class);
    target.ipcWifiRePassword = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ipc_wifi_re_password, "field 'ipcWifiRePassword'", NumberEditText.class);
    // findRequiredViewAsType combines lookup and type check, so a view of another type at this id
    // fails here.
    target.wifiRemember = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.wifi_remember, "field 'wifiRemember'", CheckBox.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.ipc_wifi_password_icon, "field 'ipcWifiPasswordIcon' and method 'toShowNextPassword'");
    target.ipcWifiPasswordIcon = Utils.castView(view, com.syvazo.dinnet.R.id.ipc_wifi_password_icon, "field 'ipcWifiPasswordIcon'", ImageView.class);
    passwordIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShowNextPassword();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.ipc_wifi_repassword_icon, "field 'ipcWifiRepasswordIcon' and method 'toShowConfirmPassword'");
    target.ipcWifiRepasswordIcon = Utils.castView(view, com.syvazo.dinnet.R.id.ipc_wifi_repassword_icon, "field 'ipcWifiRepasswordIcon'", ImageView.class);
    rePasswordIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShowConfirmPassword();
      }
    });
  }

  @Override
  public void unbind() {
    IPCXiaoHeiWifiSetting target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the destroyed view hierarchy.
    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBarLeft = null;
    target.commonTitleBar = null;
    target.ipcWifiName = null;
    target.ipcWifiPassword = null;
    target.ipcWifiRePassword = null;
    target.wifiRemember = null;
    target.ipcWifiPasswordIcon = null;
    target.ipcWifiRepasswordIcon = null;

    // Clearing each listener removes the reference from the view back to the fragment.
    barBackView.setOnClickListener(null);
    barBackView = null;
    barLeftView.setOnClickListener(null);
    barLeftView = null;
    passwordIconView.setOnClickListener(null);
    passwordIconView = null;
    rePasswordIconView.setOnClickListener(null);
    rePasswordIconView = null;
  }
}
