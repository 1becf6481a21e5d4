/*
 * Connects an IPCWifiSetting instance to the views of an inflated layout. The constructor looks up
 * each required view by id and assigns it to the matching field of the target. For four of those
 * views it also installs debounced click listeners that call toClose, toSave, toShowNextPassword
 * or toShowConfirmPassword, and it keeps those views so unbind can detach their listeners later.
 * unbind also nulls every bound field and may run only once.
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

public class IPCWifiSetting_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private IPCWifiSetting target;

  /**
   * The views that received click listeners, held only so unbind can remove those listeners.
   */
  private View barBackView;
  private View barLeftView;
  private View passwordIconView;
  private View rePasswordIconView;

  public IPCWifiSetting_ViewBinding(final IPCWifiSetting target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting the description string if the layout lacks this
    // id, so a missing view fails at bind time rather than as a later null field. This id comes
    // from a different R class than the ids that follow, so each resource set must define its own
    // ids.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    barBackView = view;
    // The listener captures the final target parameter rather than the field, so it keeps calling
    // the fragment even after unbind nulls this.target; only removing the listener in unbind stops
    // that.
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
    // Fields without click handlers use findRequiredViewAsType, which does the lookup and the type
    // check in one call; if the view at this id has another type, the cast fails here.
    target.ipcWifiName = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ipc_wifi_name, "field 'ipcWifiName'", EditText.class);
    target.ipcWifiPassword = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ipc_wifi_password, "field 'ipcWifiPassword'", NumberEditText.class);
    target.ipcWifiRePassword = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ipc_wifi_re_password, "field 'ipcWifiRePassword'", NumberEditText.class);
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
    target.wifiRemember = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.wifi_remember, "field 'wifiRemember'", CheckBox.class);
  }

  @Override
  public void unbind() {
    IPCWifiSetting target = this.target;
    // Calling unbind a second time is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds the old view hierarchy after its view
    // is destroyed.
    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBarLeft = null;
    target.commonTitleBar = null;
    target.ipcWifiName = null;
    target.ipcWifiPassword = null;
    target.ipcWifiRePassword = null;
    target.ipcWifiPasswordIcon = null;
    target.ipcWifiRepasswordIcon = null;
    target.wifiRemember = null;

    // Removing each listener drops the reference that the anonymous listener holds from the view
    // back to the fragment.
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
