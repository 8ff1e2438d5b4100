/*
 * Applies call pushes and deletes to the cached contacts of a ContactModel, looking each contact
 * up by PID and replacing its call entry.
 */
package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.fdp.feed.calls.NullCall;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.meta.MetaPID;

/**
 * Call listener implementation.
 */
public class CallListenerImpl implements CallListener
{
    /**
     * Model whose contacts are updated; ContactModel creates this listener and passes itself in.
     */
    private final ContactModel model;

    
    
    /**
     * Constructor.
     *
     * @param model ContactModel
     */
    public CallListenerImpl(final ContactModel model)
    {
        this.model = model;
    }

    
    
    @Override
    public void onDeleteCall(final MetaPID pid)
    {
        IContact contact = model.getEntry(pid);
        // A delete stores the shared NullCall placeholder rather than null.
        contact.setCallEntry(NullCall.VALUE);
    }

    
    
    @Override
    public void onPushCall(final MetaPID pid, final ICall entry)
    {
        IContact contact = model.getEntry(pid);
        contact.setCallEntry(entry);
    }


}
