/*
 * Fills each view field of a ContactsListAdapter.ViewHolder by looking its id up in the row's root
 * view, and construction throws if any required view is missing or has the wrong type. unbind()
 * drops the holder reference first and then nulls every field, so it can run only once per
 * binding.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.CircularView;

public class ContactsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsListAdapter.ViewHolder target;

  public ContactsListAdapter$ViewHolder_ViewBinding(ContactsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is what the thrown exception's message names when this id
    // cannot be found.
    target.contactItemAvatar = Utils.findRequiredViewAsType(source, R.id.contact_item_avatar, "field 'contactItemAvatar'", CircularView.class);
    target.contactItemName = Utils.findRequiredViewAsType(source, R.id.contact_item_name, "field 'contactItemName'", TextView.class);
    target.contactItemDescription = Utils.findRequiredViewAsType(source, R.id.contact_item_description, "field 'contactItemDescription'", TextView.class);
    target.contactItemStatus = Utils.findRequiredViewAsType(source, R.id.contact_item_status, "field 'contactItemStatus'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.contact_list_background, "field 'background'", RelativeLayout.class);
    // The divider is bound as a plain View, so no type check is made for it.
    target.line = Utils.findRequiredView(source, R.id.contact_item_line, "field 'line'");
    target.contactItemPermisssion = Utils.findRequiredViewAsType(source, R.id.contact_item_permission, "field 'contactItemPermisssion'", ImageView.class);
    target.contactItemLayout = Utils.findRequiredViewAsType(source, R.id.contact_item_layout, "field 'contactItemLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ContactsListAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes any repeat call fail here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactItemAvatar = null;
    target.contactItemName = null;
    target.contactItemDescription = null;
    target.contactItemStatus = null;
    target.background = null;
    target.line = null;
    target.contactItemPermisssion = null;
    target.contactItemLayout = null;
  }
}
