/*
 * Applies image pushes and deletes to the cached contacts of a ContactModel, looking each contact
 * up by PID and replacing its image entry.
 */
package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.fdpimage.IFdpImage;
import com.ixtanex.fdp.feed.fdpimage.NullFdpImage;
import com.ixtanex.meta.MetaPID;

/**
 * FdpImage listener implementation.
 */
public class FdpImageListenerImpl implements FdpImageListener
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
    public FdpImageListenerImpl(final ContactModel model)
    {
        this.model = model;
    }

    
    
    @Override
    public void onDeleteFdpImage(final MetaPID pid)
    {
        IContact contact = model.getEntry(pid);
        // A delete stores the shared NullFdpImage placeholder rather than null.
        contact.setFdpImageEntry(NullFdpImage.VALUE);
    }

    
    
    @Override
    public void onPushFdpImage(final MetaPID pid, final IFdpImage entry)
    {
        IContact contact = model.getEntry(pid);
        contact.setFdpImageEntry(entry);
    }


}
