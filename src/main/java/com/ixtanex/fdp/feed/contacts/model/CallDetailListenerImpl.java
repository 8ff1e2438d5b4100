/*
 * Applies call-detail pushes and deletes to the cached contacts of a ContactModel: each callback
 * looks the contact up by PID and replaces its call-detail entry.
 */
package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.feed.calldetails.ICallDetail;
import com.ixtanex.fdp.feed.calldetails.NullCallDetail;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.meta.MetaPID;

/**
 * CallDetail listener implementation.
 */
public class CallDetailListenerImpl implements CallDetailListener
{
    /**
     * Model whose contacts are updated; ContactModel builds this listener lazily and passes itself
     * in.
     */
    private final ContactModel model;

    
    
    /**
     * Constructor.
     *
     * @param model ContactModel
     */
    public CallDetailListenerImpl(final ContactModel model)
    {
        this.model = model;
    }

    
    
    @Override
    public void onDeleteCallDetail(final MetaPID pid)
    {
        IContact contact = model.getEntry(pid);
        // A delete stores the shared NullCallDetail placeholder rather than null.
        contact.setCallDetailEntry(NullCallDetail.VALUE);
    }

    
    
    @Override
    public void onPushCallDetail(final MetaPID pid, final ICallDetail entry)
    {
        IContact contact = model.getEntry(pid);
        contact.setCallDetailEntry(entry);
    }


}
