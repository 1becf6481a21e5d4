/*
 * Connects the fragment's annotated view fields and click handlers to views in its inflated
 * layout; ButterKnife.bind in onCreateView creates it. The constructor looks up each required
 * view, assigns the fields and sets debouncing click listeners. unbind sets those fields to null
 * and removes the listeners, and it may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;

public class SosSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SosSettingFragment target;

  /**
   * Click-target views kept only so unbind can remove their listeners.
   */
  private View viewSosSettingPassword;

  private View viewSosSettingSosMessage;

  private View viewCommonBarBack;

  public SosSettingFragment_ViewBinding(final SosSettingFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type; the quoted text goes into that
    // exception's message.
    target.sosSettingDescriptionSwitch = Utils.findRequiredViewAsType(source, R.id.sos_setting_description_switch, "field 'sosSettingDescriptionSwitch'", IOSSwitch.class);
    // One lookup both fills the field and becomes the click target for toSetPassword.
    view = Utils.findRequiredView(source, R.id.sos_setting_password, "field 'sosSettingPassword' and method 'toSetPassword'");
    target.sosSettingPassword = Utils.castView(view, R.id.sos_setting_password, "field 'sosSettingPassword'", RelativeLayout.class);
    viewSosSettingPassword = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.sos_setting_sos_message, "field 'sosSettingSosMessage' and method 'toSetMessage'");
    target.sosSettingSosMessage = Utils.castView(view, R.id.sos_setting_sos_message, "field 'sosSettingSosMessage'", RelativeLayout.class);
    viewSosSettingSosMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSetMessage();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.sosSettingDescription = Utils.findRequiredViewAsType(source, R.id.sos_setting_description, "field 'sosSettingDescription'", LocalTextView.class);
    target.sosSettingPasswordTitle = Utils.findRequiredViewAsType(source, R.id.sos_setting_password_title, "field 'sosSettingPasswordTitle'", LocalTextView.class);
    target.sosSettingSosMessageTitle = Utils.findRequiredViewAsType(source, R.id.sos_setting_sos_message_title, "field 'sosSettingSosMessageTitle'", LocalTextView.class);
    target.sosSettingNotificationTitle = Utils.findRequiredViewAsType(source, R.id.sos_setting_notification_title, "field 'sosSettingNotificationTitle'", LocalTextView.class);
    target.sosSettingPasswordDescription = Utils.findRequiredViewAsType(source, R.id.sos_setting_password_description, "field 'sosSettingPasswordDescription'", LocalTextView.class);
    target.sosSettingSosMessageDescription = Utils.findRequiredViewAsType(source, R.id.sos_setting_sos_message_description, "field 'sosSettingSosMessageDescription'", LocalTextView.class);
    // The back button comes from a different R class and is bound only to a method, with no field.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
    viewCommonBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
  }

  @Override
  public void unbind() {
    SosSettingFragment target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a destroyed layout.
    target.sosSettingDescriptionSwitch = null;
    target.sosSettingPassword = null;
    target.sosSettingSosMessage = null;
    target.commonBarTitle = null;
    target.sosSettingDescription = null;
    target.sosSettingPasswordTitle = null;
    target.sosSettingSosMessageTitle = null;
    target.sosSettingNotificationTitle = null;
    target.sosSettingPasswordDescription = null;
    target.sosSettingSosMessageDescription = null;

    // Listeners are removed so the views no longer call back into the fragment.
    viewSosSettingPassword.setOnClickListener(null);
    viewSosSettingPassword = null;
    viewSosSettingSosMessage.setOnClickListener(null);
    viewSosSettingSosMessage = null;
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
  }
}
