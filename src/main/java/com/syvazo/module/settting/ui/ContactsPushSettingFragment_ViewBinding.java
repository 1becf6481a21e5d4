/*
 * Binds ContactsPushSettingFragment to its layout through ButterKnife. The constructor finds each
 * required view by id and writes it into the fragment field of the same role. The back button is
 * used both as the commonBarBack field and as the trigger for close, and the left bar button
 * triggers toSave. Both buttons use debouncing click listeners. unbind nulls every field and
 * detaches both listeners; it runs once, and a second call throws.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;

public class ContactsPushSettingFragment_ViewBinding implements Unbinder {
  private ContactsPushSettingFragment target;

  /**
   * Both bar views are kept so that unbind can remove their click listeners after the fragment
   * fields are cleared.
   */
  private View backBarView;
  private View leftBarView;

  public ContactsPushSettingFragment_ViewBinding(final ContactsPushSettingFragment target,
      View source) {
    this.target = target;

    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    View view;
    // The view is looked up once, then cast to ImageView for the field, and the same instance gets
    // the close listener.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    backBarView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before close runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.contactPushNoti = Utils.findRequiredViewAsType(source, R.id.contact_push_noti, "field 'contactPushNoti'", LocalTextView.class);
    target.contactPushNotiSwitch = Utils.findRequiredViewAsType(source, R.id.contact_push_noti_switch, "field 'contactPushNotiSwitch'", IOSSwitch.class);
    target.contactPushSms = Utils.findRequiredViewAsType(source, R.id.contact_push_sms, "field 'contactPushSms'", LocalTextView.class);
    target.contactPushSmsSwitch = Utils.findRequiredViewAsType(source, R.id.contact_push_sms_switch, "field 'contactPushSmsSwitch'", IOSSwitch.class);
    target.contactPushPhone = Utils.findRequiredViewAsType(source, R.id.contact_push_phone, "field 'contactPushPhone'", LocalTextView.class);
    target.contactPushPhoneSwitch = Utils.findRequiredViewAsType(source, R.id.contact_push_phone_switch, "field 'contactPushPhoneSwitch'", IOSSwitch.class);
    target.contactPushHint = Utils.findRequiredViewAsType(source, R.id.contact_push_hint, "field 'contactPushHint'", LocalTextView.class);
    // Only a click handler is bound here; no fragment field points to this view.
    view = Utils.findRequiredView(source, R.id.common_bar_left, "method 'toSave'");
    leftBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsPushSettingFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it holds no views after onDestroyView.
    target.commonBarTitle = null;
    target.commonBarBack = null;
    target.contactPushNoti = null;
    target.contactPushNotiSwitch = null;
    target.contactPushSms = null;
    target.contactPushSmsSwitch = null;
    target.contactPushPhone = null;
    target.contactPushPhoneSwitch = null;
    target.contactPushHint = null;

    backBarView.setOnClickListener(null);
    backBarView = null;
    leftBarView.setOnClickListener(null);
    leftBarView = null;
  }
}
