package com.syvazo.module.settting.interfaces;

import com.syvazo.model.ContactItem;

/**
 * Tells the contacts list what a contact screen changed, so the list can follow without a new
 * load where it can.
 */
public interface ContactsOperationCallback {

    /**
     * The contact was deleted on the server.
     */
    void deletItem(ContactItem contactItem);

    /**
     * The list must be fetched again.
     */
    void reload();

    /**
     * A contact's data or permission changed in place.
     */
    void updata();
}
