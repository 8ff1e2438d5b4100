/*
 * Applies permission pushes and deletes to the cached contacts of a ContactModel: each callback
 * looks the contact up by PID and replaces its permissions entry.
 */
package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.feed.contactpermissions.IFdpContactPermissions;
import com.ixtanex.fdp.feed.contactpermissions.NullFdpContactPermissions;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.meta.MetaPID;

/**
 * FdpContactPermissions listener implementation.
 */
public class FdpContactPermissionsListenerImpl implements FdpContactPermissionsListener
{
    /**
     * Model whose contacts are updated; ContactModel creates this listener on first request and
     * passes itself in.
     */
    private final ContactModel model;

    
    
    /**
     * Constructor.
     *
     * @param model ContactModel
     */
    public FdpContactPermissionsListenerImpl(final ContactModel model)
    {
        this.model = model;
    }

    
    
    @Override
    public void onDeleteFdpContactPermissions(final MetaPID pid)
    {
        IContact contact = model.getEntry(pid);
        // A delete stores the shared NullFdpContactPermissions placeholder rather than null.
        contact.setFdpContactPermissionsEntry(NullFdpContactPermissions.VALUE);
    }

    
    
    @Override
    public void onPushFdpContactPermissions(final MetaPID pid, final IFdpContactPermissions entry)
    {
        IContact contact = model.getEntry(pid);
        contact.setFdpContactPermissionsEntry(entry);
    }


}
