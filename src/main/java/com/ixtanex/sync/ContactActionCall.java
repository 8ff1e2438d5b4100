/*
 * Immutable pairing of a contact's MetaPID with an action string; both are set once in the
 * constructor and only read afterwards.
 */
package com.ixtanex.sync;

import com.ixtanex.meta.MetaPID;

public class ContactActionCall {

    private final MetaPID mContactId;
    
    private final String mAction;

    public ContactActionCall(MetaPID contactId, String action) {
        mContactId = contactId;
        mAction = action;
    }

    public MetaPID getContactId() {
        return mContactId;
    }

    public String getAction() {
        return mAction;
    }
    
}
