/*
 * Connects ContactIdFragment to its inflated layout. The constructor looks up each required view
 * by ID, stores it in the fragment's fields, and wires the back and left-icon views to toClose and
 * toSave through debounced click listeners. unbind reverses this by clearing the fields and
 * listeners, and it may be called only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;

public class ContactIdFragment_ViewBinding implements Unbinder {
  private ContactIdFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewCommonBarBack;

  private View viewCommonBarLeftIcon;

  public ContactIdFragment_ViewBinding(final ContactIdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the ID is missing or the
    // view has another type.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.contactIdHit = Utils.findRequiredViewAsType(source, R.id.contact_id_hit, "field 'contactIdHit'", LocalTextView.class);
    target.contactidSwitch = Utils.findRequiredViewAsType(source, R.id.contactid_switch, "field 'contactidSwitch'", IOSSwitch.class);
    target.contactId = Utils.findRequiredViewAsType(source, R.id.contact_id, "field 'contactId'", EditText.class);
    target.phoneZone = Utils.findRequiredViewAsType(source, R.id.phone_zone, "field 'phoneZone'", EditText.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", EditText.class);
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
    viewCommonBarBack = view;
    // DebouncingOnClickListener drops clicks that arrive right after a handled one, so a rapid
    // double tap triggers toClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_bar_left_icon, "method 'toSave'");
    viewCommonBarLeftIcon = view;
    // The same debouncing applies here, which keeps a double tap on save from sending two update
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toSave();
      }
    });
  }

  @Override
  public void unbind() {
    ContactIdFragment target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.contactIdHit = null;
    target.contactidSwitch = null;
    target.contactId = null;
    target.phoneZone = null;
    target.phoneText = null;

    // Clearing the listeners drops the views' references to the fragment through the anonymous
    // listeners.
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
    viewCommonBarLeftIcon.setOnClickListener(null);
    viewCommonBarLeftIcon = null;
  }
}
