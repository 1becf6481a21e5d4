/*
 * Binds six views from a TiggleDialog's layout into its fields and sends clicks on four of them to
 * dialog methods; unbind undoes both. The constructor looks up each view by id under source (or
 * the dialog window's decor view) and casts it to the field's type. It also keeps the four
 * clickable views in its own fields so that unbind can detach their listeners. ButterKnife's
 * findRequiredView fails with the quoted description when an id is absent. unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class TiggleDialog_ViewBinding implements Unbinder {
  private TiggleDialog target;

  /**
   * Held only so that unbind can clear this view's click listener. The other three View fields
   * serve the same purpose for their views.
   */
  private View viewTuyaEditWifiPasswordIcon;

  private View viewTuyaEditWifiSsidNor;

  private View viewTuyaEditWifiSsid;

  private View viewTuyaEditRemember;

  /**
   * Searches from the dialog window's decor view, so the dialog's content must already contain
   * these ids before this runs.
   */
  public TiggleDialog_ViewBinding(TiggleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TiggleDialog_ViewBinding(final TiggleDialog target, View source) {
    this.target = target;

    View view;
    target.tuyaEditWifiHint = Utils.findRequiredViewAsType(source, R.id.tuya_edit_wifi_hint, "field 'tuyaEditWifiHint'", LocalTextView.class);
    // The SSID text field and the icon bound below both call toSsid, so tapping either one starts
    // the same action.
    view = Utils.findRequiredView(source, R.id.tuya_edit_wifi_ssid, "field 'tuyaEditWifiSsid' and method 'toSsid'");
    target.tuyaEditWifiSsid = Utils.castView(view, R.id.tuya_edit_wifi_ssid, "field 'tuyaEditWifiSsid'", EditText.class);
    viewTuyaEditWifiSsid = view;
    // The debouncing listener drops a rapid repeat tap instead of calling the dialog method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSsid();
      }
    });
    view = Utils.findRequiredView(source, R.id.tuya_edit_wifi_ssid_nor, "field 'tuyaEditWifiSsidNor' and method 'toSsid'");
    target.tuyaEditWifiSsidNor = Utils.castView(view, R.id.tuya_edit_wifi_ssid_nor, "field 'tuyaEditWifiSsidNor'", ImageView.class);
    viewTuyaEditWifiSsidNor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSsid();
      }
    });
    target.tuyaEditWifiPassword = Utils.findRequiredViewAsType(source, R.id.tuya_edit_wifi_password, "field 'tuyaEditWifiPassword'", EditText.class);
    // Clicking the password icon calls toClickEye on the dialog.
    view = Utils.findRequiredView(source, R.id.tuya_edit_wifi_password_icon, "field 'tuyaEditWifiPasswordIcon' and method 'toClickEye'");
    target.tuyaEditWifiPasswordIcon = Utils.castView(view, R.id.tuya_edit_wifi_password_icon, "field 'tuyaEditWifiPasswordIcon'", ImageView.class);
    viewTuyaEditWifiPasswordIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClickEye();
      }
    });
    // Clicking the checkbox calls toRemember. This listener is set in addition to the checkbox's
    // own checked toggling.
    view = Utils.findRequiredView(source, R.id.tuya_edit_remember, "field 'tuyaEditRemember' and method 'toRemember'");
    target.tuyaEditRemember = Utils.castView(view, R.id.tuya_edit_remember, "field 'tuyaEditRemember'", CheckBox.class);
    viewTuyaEditRemember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemember();
      }
    });
  }

  @Override
  public void unbind() {
    TiggleDialog target = this.target;
    // Because target is cleared right after this check, a second unbind fails here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tuyaEditWifiHint = null;
    target.tuyaEditWifiSsid = null;
    target.tuyaEditWifiSsidNor = null;
    target.tuyaEditWifiPassword = null;
    target.tuyaEditWifiPasswordIcon = null;
    target.tuyaEditRemember = null;

    // Detaching each listener drops the anonymous class, which holds the captured dialog
    // reference.
    viewTuyaEditWifiSsid.setOnClickListener(null);
    viewTuyaEditWifiSsid = null;
    viewTuyaEditWifiSsidNor.setOnClickListener(null);
    viewTuyaEditWifiSsidNor = null;
    viewTuyaEditWifiPasswordIcon.setOnClickListener(null);
    viewTuyaEditWifiPasswordIcon = null;
    viewTuyaEditRemember.setOnClickListener(null);
    viewTuyaEditRemember = null;
  }
}
