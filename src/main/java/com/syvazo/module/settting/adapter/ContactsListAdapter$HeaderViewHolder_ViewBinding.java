/*
 * Binds the header row's TextView into a ContactsListAdapter.HeaderViewHolder by looking its id up
 * in the given root view; unbind() clears that field again.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;

public class ContactsListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ContactsListAdapter.HeaderViewHolder target;

  public ContactsListAdapter$HeaderViewHolder_ViewBinding(ContactsListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.contactsItemHeader = Utils.findRequiredViewAsType(source, R.id.contacts_item_header, "field 'contactsItemHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsListAdapter.HeaderViewHolder target = this.target;
    // A second unbind() throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsItemHeader = null;
  }
}
