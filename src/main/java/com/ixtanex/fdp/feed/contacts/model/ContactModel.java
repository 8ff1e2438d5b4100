/*
 * Caches contacts from the contact feed, wrapping each ContactEntry in a Contact, and hands out
 * one listener for each related feed: call details, calls, status, permissions and images. Each
 * listener holds this model, and on a push or delete it fetches the contact by PID through
 * getEntry and replaces that part of the contact. getNullEntry supplies NullContact.VALUE as this
 * model's placeholder entry.
 */
package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.contacts.Contact;
import com.ixtanex.fdp.feed.contacts.ContactEntry;
import com.ixtanex.fdp.feed.contacts.ContactFeed;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.NullContact;
import com.ixtanex.fdp.model.FeedModelBase;

/**
 * Model for caching XEF contacts.
 */
public class ContactModel extends FeedModelBase<ContactEntry, IContact>
{
    /**
     * Each listener field starts null and is filled on the first call to its getter, then reused.
     */
    private ContactStatusListener contactStatusListener;
    private FdpContactPermissionsListener fdpContactPermissionsListener;
    private FdpImageListener fdpImageListener;
    private CallDetailListener callDetailListener;
    private CallListener callListener;



    /**
     * Constructor.
     *
     * @param feed Feed to listen to
     */
    public ContactModel(final Feed<?> feed)
    {
        // Because of the cast, a feed that is not a ContactFeed fails here with
        // ClassCastException.
        super((ContactFeed) feed);
    }



    @Override
    public IContact createEntry(final ContactEntry entry)
    {
        // Builds a new Contact around the raw entry on every call; no instance is reused.
        return new Contact(entry);
    }



    /**
     * Get the CallDetail listener.
     *
     * @return CallDetail listener
     */
    public CallDetailListener getCallDetailListener()
    {
        // The listener is created on the first request and cached, so later calls return the same
        // instance bound to this model.
        if (this.callDetailListener == null)
        {
            this.callDetailListener = new CallDetailListenerImpl(this);
        }
        return this.callDetailListener;
    }



    /**
     * Get the Call listener.
     *
     * @return Call listener
     */
    public CallListener getCallListener()
    {
        if (this.callListener == null)
        {
            this.callListener = new CallListenerImpl(this);
        }
        return this.callListener;
    }



    /**
     * Get the ContactStatus listener.
     *
     * @return ContactStatus listener
     */
    public ContactStatusListener getContactStatusListener()
    {
        if (this.contactStatusListener == null)
        {
            this.contactStatusListener = new ContactStatusListenerImpl(this);
        }
        return this.contactStatusListener;
    }



    /**
     * Get the FdpContactPermissions listener.
     *
     * @return FdpContactPermissions listener
     */
    public FdpContactPermissionsListener getFdpContactPermissionsListener()
    {
        if (this.fdpContactPermissionsListener == null)
        {
            this.fdpContactPermissionsListener = new FdpContactPermissionsListenerImpl(this);
        }
        return this.fdpContactPermissionsListener;
    }



    /**
     * Get the FdpImage listener.
     *
     * @return FdpImage listener
     */
    public FdpImageListener getFdpImageListener()
    {
        if (this.fdpImageListener == null)
        {
            this.fdpImageListener = new FdpImageListenerImpl(this);
        }
        return this.fdpImageListener;
    }



    /**
     * Shared placeholder contact, used in place of null.
     */
    @Override
    public IContact getNullEntry()
    {
        return NullContact.VALUE;
    }
}
