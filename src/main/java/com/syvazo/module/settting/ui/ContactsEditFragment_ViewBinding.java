/*
 * Binds the views of a contact-editing layout to fields of ContactsEditFragment and routes three
 * clicks to it. The constructor looks up each required view under the source view, casts it to the
 * field's declared type and stores it on the target. The back, left and delete views also get
 * debouncing click listeners that call close, toSave and toDelete. unbind reverses this: it nulls
 * every bound field, then detaches the three listeners through the views held here. Each instance
 * binds once in its constructor and may be unbound only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.FlowLayout;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

/**
 * Instances are made with a target and a root view. unbind is the only way to release what they
 * set up.
 */
public class ContactsEditFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind relies on its null value to detect a second
   * call.
   */
  private ContactsEditFragment target;

  /**
   * Kept apart from target.common_bar_back so its listener can still be removed once the target's
   * fields are cleared.
   */
  private View viewCommonBarBack;

  /**
   * Held for the same reason as viewCommonBarBack: unbind needs it to clear the toSave listener
   * after target.common_bar_left is nulled.
   */
  private View viewCommonBarLeft;

  /**
   * Held so unbind can clear the toDelete listener after target.contact_edit_delete is nulled.
   */
  private View viewContactEditDelete;

  /**
   * Throws IllegalStateException if any required id is missing under source or a view is not of
   * the expected class. The description string names the field in that message. Fields assigned
   * before the failing lookup stay set on the target.
   */
  public ContactsEditFragment_ViewBinding(final ContactsEditFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the listener is attached to
    // the same object stored in the field.
    View view;
    // The description string is used only to build the exception message when the lookup or cast
    // fails.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.common_bar_back = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    viewCommonBarBack = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // with the previous click from any debouncing listener. A quick double tap therefore calls
    // close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    // The remaining ids come from com.syvazo.dinnet.R, while the back button uses
    // com.rinfon.bridge.R. The same id constant must be used for both lookup and cast of a view.
    target.common_bar_title = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    // Same lookup-then-cast pattern as the back button, so the toSave listener and the field share
    // one view.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_left, "field 'commonBarLeft' and method 'toSave'");
    target.common_bar_left = Utils.castView(view, com.syvazo.dinnet.R.id.common_bar_left, "field 'commonBarLeft'", ImageView.class);
    viewCommonBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSave();
      }
    });
    // Views with no click handler are looked up and cast in one call, and no reference is kept
    // here.
    target.common_title_bar = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_title_bar, "field 'commonTitleBar'", RelativeLayout.class);
    target.change_phone_zone_icon = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.change_phone_zone_icon, "field 'changePhoneZoneIcon'", ImageView.class);
    // Divider views are bound as plain View with no cast, so any view class in the layout fits.
    // The same holds for change_phone_line and change_phone_user_line.
    target.change_phone_zone_line = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.change_phone_zone_line, "field 'changePhoneZoneLine'");
    target.contact_edit_phone_zone = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.contact_edit_phone_zone, "field 'contactEditPhoneZone'", EditText.class);
    target.change_phone_zone_next = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.change_phone_zone_next, "field 'changePhoneZoneNext'", ImageView.class);
    target.contact_edit_phone_zone_layout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.contact_edit_phone_zone_layout, "field 'contactEditPhoneZoneLayout'", RelativeLayout.class);
    target.change_phone_icon = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.change_phone_icon, "field 'changePhoneIcon'", ImageView.class);
    target.change_phone_line = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.change_phone_line, "field 'changePhoneLine'");
    // The field name does not follow the id here. The id change_phone is what must exist in the
    // layout.
    target.etChangePhone = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.change_phone, "field 'etChangePhone'", EditText.class);
    target.contact_edit_phone = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.contact_edit_phone, "field 'contactEditPhone'", RelativeLayout.class);
    target.change_phone_user_icon = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.change_phone_user_icon, "field 'changePhoneUserIcon'", ImageView.class);
    target.change_phone_user_line = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.change_phone_user_line, "field 'changePhoneUserLine'");
    target.contact_edit_name = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.contact_edit_name, "field 'contactEditName'", EditText.class);
    target.contact_editlayout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.contact_editlayout, "field 'contactEditlayout'", RelativeLayout.class);
    target.permission_sms_text = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.permission_sms_text, "field 'permissionSmsText'", LocalTextView.class);
    target.permission_sms_switch = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.permission_sms_switch, "field 'permissionSmsSwitch'", IOSSwitch.class);
    target.permission_sms_detail_text = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.permission_sms_detail_text, "field 'permissionSmsDetailText'", LocalTextView.class);
    target.permission_sms_flowlayout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.permission_sms_flowlayout, "field 'permissionSmsFlowlayout'", FlowLayout.class);
    target.permission_sms_menu = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.permission_sms_menu, "field 'permissionSmsMenu'", LinearLayout.class);
    target.permission_sms_layout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.permission_sms_layout, "field 'permissionSmsLayout'", LinearLayout.class);
    target.permission_phone_text = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.permission_phone_text, "field 'permissionPhoneText'", LocalTextView.class);
    target.permission_phone_switch = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.permission_phone_switch, "field 'permissionPhoneSwitch'", IOSSwitch.class);
    target.permission_phone_detail_text = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.permission_phone_detail_text, "field 'permissionPhoneDetailText'", LocalTextView.class);
    target.permission_phone_flowlayout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.permission_phone_flowlayout, "field 'permissionPhoneFlowlayout'", FlowLayout.class);
    target.permission_phone_menu = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.permission_phone_menu, "field 'permissionPhoneMenu'", LinearLayout.class);
    target.permission_phone_layout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.permission_phone_layout, "field 'permissionPhoneLayout'", LinearLayout.class);
    target.contact_push_setting_layout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.contact_push_setting_layout, "field 'contactPushSettingLayout'", RelativeLayout.class);
    // The delete button follows the same pattern as the other clickable views, and its listener
    // calls toDelete.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.contact_edit_delete, "field 'contactEditDelete' and method 'toDelete'");
    target.contact_edit_delete = Utils.castView(view, com.syvazo.dinnet.R.id.contact_edit_delete, "field 'contactEditDelete'", LocalCustomButton.class);
    viewContactEditDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDelete();
      }
    });
    // Bound last. If it is missing, every earlier field and all three listeners are already in
    // place when the exception is thrown.
    target.permission_no_sim_hint = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.permission_no_sim_hint, "field 'permissionNoSimHint'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    ContactsEditFragment target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the binding drops its fragment reference before any of the field clearing
    // below runs.
    this.target = null;

    // After this, code in the fragment that reads these fields sees null. The fragment can outlive
    // its views without holding on to them.
    target.common_bar_back = null;
    target.common_bar_title = null;
    target.common_bar_left = null;
    target.common_title_bar = null;
    target.change_phone_zone_icon = null;
    target.change_phone_zone_line = null;
    target.contact_edit_phone_zone = null;
    target.change_phone_zone_next = null;
    target.contact_edit_phone_zone_layout = null;
    target.change_phone_icon = null;
    target.change_phone_line = null;
    target.etChangePhone = null;
    target.contact_edit_phone = null;
    target.change_phone_user_icon = null;
    target.change_phone_user_line = null;
    target.contact_edit_name = null;
    target.contact_editlayout = null;
    target.permission_sms_text = null;
    target.permission_sms_switch = null;
    target.permission_sms_detail_text = null;
    target.permission_sms_flowlayout = null;
    target.permission_sms_menu = null;
    target.permission_sms_layout = null;
    target.permission_phone_text = null;
    target.permission_phone_switch = null;
    target.permission_phone_detail_text = null;
    target.permission_phone_flowlayout = null;
    target.permission_phone_menu = null;
    target.permission_phone_layout = null;
    target.contact_push_setting_layout = null;
    target.contact_edit_delete = null;
    target.permission_no_sim_hint = null;

    // Listeners are removed through the saved views because the target's fields are already null.
    // Each anonymous listener captures the fragment, so leaving it attached would let the views
    // keep the fragment reachable.
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
    viewCommonBarLeft.setOnClickListener(null);
    viewCommonBarLeft = null;
    viewContactEditDelete.setOnClickListener(null);
    viewContactEditDelete = null;
  }
}
