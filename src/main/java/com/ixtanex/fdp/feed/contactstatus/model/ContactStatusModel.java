/*
 * Turns contact-status feed entries into ContactStatus objects and relays each delete and push to
 * the listener held by the parent ContactModel before the base model handles it. Both overrides
 * cast parentModel to ContactModel, so this model must sit under a contact model.
 * NullContactStatus.VALUE stands in for a status that is missing.
 */
package com.ixtanex.fdp.feed.contactstatus.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.contacts.model.ContactModel;
import com.ixtanex.fdp.feed.contactstatus.ContactStatus;
import com.ixtanex.fdp.feed.contactstatus.ContactStatusEntry;
import com.ixtanex.fdp.feed.contactstatus.ContactStatusFeed;
import com.ixtanex.fdp.feed.contactstatus.IContactStatus;
import com.ixtanex.fdp.feed.contactstatus.NullContactStatus;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class ContactStatusModel extends FeedModelBase<ContactStatusEntry, IContactStatus> {

    public ContactStatusModel(Feed<?> feed) {
        // The cast throws ClassCastException if the given feed is not a ContactStatusFeed.
        super((ContactStatusFeed) feed);
    }

    @Override
    public IContactStatus createEntry(ContactStatusEntry entry) {
        return new ContactStatus(entry);
    }

    @Override
    public IContactStatus getNullEntry() {
        return NullContactStatus.VALUE;
    }

    @Override
    public void onDelete(MetaPID pid) {
        ContactModel contactModel = (ContactModel) parentModel;
        contactModel.getContactStatusListener().onDeleteContactStatus(pid);
        super.onDelete(pid);
    }

    @Override
    public void onPushItem(MetaPID pid, ContactStatusEntry entry) {
        ContactModel contactModel = (ContactModel) parentModel;
        // getOrCreateEntry gives the listener the wrapped IContactStatus, not the raw entry.
        contactModel.getContactStatusListener().onPushContactStatus(pid, getOrCreateEntry(entry));
        super.onPushItem(pid, entry);
    }
}
