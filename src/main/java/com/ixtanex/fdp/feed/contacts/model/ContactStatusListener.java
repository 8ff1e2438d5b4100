/*
 * Callbacks for contact-status changes keyed by contact PID: a push carries the new status, a
 * delete only the PID.
 */
package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.feed.contactstatus.IContactStatus;
import com.ixtanex.meta.MetaPID;

/**
 * ContactStatus listener callbacks.
 */
public interface ContactStatusListener
{

    void onPushContactStatus(MetaPID pid, IContactStatus entry);


    void onDeleteContactStatus(MetaPID pid);

}
