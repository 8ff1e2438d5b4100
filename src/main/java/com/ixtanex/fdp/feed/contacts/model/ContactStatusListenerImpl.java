/*
 * Applies contact-status pushes and deletes to the cached contacts of a ContactModel, looking each
 * contact up by PID and replacing its status entry.
 */
package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contactstatus.IContactStatus;
import com.ixtanex.fdp.feed.contactstatus.NullContactStatus;
import com.ixtanex.meta.MetaPID;

/**
 * ContactStatus listener implementation.
 */
public class ContactStatusListenerImpl implements ContactStatusListener
{
    /**
     * Model whose contacts are updated; ContactModel creates this listener on demand and passes
     * itself in.
     */
    private final ContactModel model;

    
    
    /**
     * Constructor.
     *
     * @param model ContactModel
     */
    public ContactStatusListenerImpl(final ContactModel model)
    {
        this.model = model;
    }

    
    
    @Override
    public void onDeleteContactStatus(final MetaPID pid)
    {
        IContact contact = model.getEntry(pid);
        // A delete stores the shared NullContactStatus placeholder rather than null.
        contact.setContactStatusEntry(NullContactStatus.VALUE);
    }

    
    
    @Override
    public void onPushContactStatus(final MetaPID pid, final IContactStatus entry)
    {
        IContact contact = model.getEntry(pid);
        contact.setContactStatusEntry(entry);
    }


}
