/*
 * Keeps an in-memory map of IContact objects and their group membership in step with the contacts
 * feed. init loads every row from the feed's default cursor inside a full sync, creating each
 * contact and placing it in its groups. onPushItem and onDelete update the map, the groups, the
 * optional ContactsListener and the model listeners as contacts change. Group links come from
 * GroupContactServiceSimple's model and groups from GroupServiceSimple, both fetched in init, so
 * init must run before any push or delete.
 */
package com.ixtanex.fdp.feed.contacts;

import android.database.Cursor;

import com.ixtanex.fdp.database.CursorVisitor;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.contacts.model.ContactModel;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactModelSimple;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactServiceSimple;
import com.ixtanex.fdp.feed.groupcontacts.IGroupContact;
import com.ixtanex.fdp.feed.groups.GroupServiceSimple;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.List;

public class ContactModelSimple extends ContactModel {

    private GroupContactServiceSimple groupContactService;
    private GroupServiceSimple groupService;
    /**
     * Returned by getAllContactsGroup. onDelete removes each deleted contact from it.
     */
    private final AllContactsGroup allContactsGroup;
    private ContactsListener contactsListener;

    public ContactModelSimple(Feed<?> feed) {
        super(feed);
        this.allContactsGroup = new AllContactsGroup();
    }

    @Override
    public IContact getOrCreateEntry(ContactEntry fromEntry) {
        IContact contact = getEntry(fromEntry.getId());
        if (contact == null || contact.isNull()) {
            contact = createEntry(fromEntry);
        } else {
            contact.setEntry(fromEntry);
            contact.clearPhoneCache();
        }
        return contact;
    }

    @Override
    protected void init() {
        // Fetched here rather than in the constructor. setGroup and onDelete both depend on these
        // two fields being set.
        this.groupContactService = GroupContactServiceSimple.getInstance();
        this.groupService = GroupServiceSimple.getInstance();

        // The cursor load is bracketed by a full sync start and completion.
        onSyncStart(SyncType.FULL);
        DBUtils.processCursor(feed.getDefaultCursor(), contactCursorVisitor);
        onSyncComplete();
    }

    private final CursorVisitor contactCursorVisitor = new CursorVisitor() {

        @Override
        public void visit(Cursor cursor) {
            ContactEntry contactEntry = (ContactEntry) feed.read(cursor);
            IContact innerEntry = createEntry(contactEntry);
            // setGroup also puts the contact into entries, so no separate put is needed here.
            setGroup(innerEntry);
        }

    };

    public void setContactsListener(ContactsListener listener) {
        this.contactsListener = listener;
    }

    @Override
    public synchronized void onDelete(MetaPID id) {
        IContact contact = getEntry(id);
        IGroup group = contact.getGroup();
        group.removeContact(contact);
        List<IGroupContact> groupContactsList = getGroupContactsList(contact.getEntry());
        if (groupContactsList != null) {
            for (IGroupContact groupContact : groupContactsList) {
                IGroup favoriteGroup = groupService.getGroup(groupContact.getGroupId());
                // Only favorite groups are cleared here. The contact's main group was already
                // handled at the removeContact call above.
                if (favoriteGroup.getEntry() != null && !favoriteGroup.isNull() && favoriteGroup.isFavorite())
                    favoriteGroup.removeContact(contact);
            }
        }
        if (contactsListener != null)
            contactsListener.onDeleteContact(contact);
        super.onDelete(id);
        allContactsGroup.removeContact(contact);
    }

    @Override
    public void onPushItem(MetaPID key, ContactEntry contactEntry) {
        IContact old = getEntry(contactEntry.getId());
        // The old object leaves its group first, so the regrouping below does not leave it in a
        // group it no longer belongs to.
        if (old != null && !old.isNull()) {
            IGroup group = old.getGroup();
            group.removeContact(old);
        }
        IContact innerEntry = getOrCreateEntry(contactEntry);

        if (contactsListener != null)
            contactsListener.onNewContact(innerEntry);

        setGroup(innerEntry);

        // Runs even for a null-object contact and copies its status onto the new object.
        if (old != null)
            innerEntry.setContactStatusEntry(old.getContactStatus());
        entries.put(innerEntry.getId(), innerEntry);

        // Model listeners receive the raw pushed entry, not the IContact.
        for (ClientDataListener<MetaPID, ContactEntry> listener : getModelListeners())
            if (listener != null)
                listener.onPushItem(contactEntry.getId(), contactEntry);
    }

    /**
     * Each favorite group linked to the contact gets it added. For non-favorite groups, the last
     * one in the list becomes the main group. For links A (plain), F (favorite), B (plain): F
     * gains the contact and its main group ends as B.
     */
    private void setGroup(IContact contact) {
        List<IGroupContact> groupContactsList = getGroupContactsList(contact.getEntry());
        if (groupContactsList != null) {
            int size = groupContactsList.size();
            for (int j = 0; j < size; j++) {
                IGroupContact groupContact = groupContactsList.get(j);
                IGroup group = groupService.getGroup(groupContact.getGroupId());
                if (group.getEntry() != null && !group.isNull()) {
                    if (group.isFavorite()) {
                        group.addContact(contact);
                    } else {
                        contact.setGroup(group);
                    }
                }
            }
        }
        contact.ensureGroupExists();
        IGroup newGroup = contact.getGroup();
        newGroup.addContact(contact);
        entries.put(contact.getId(), contact);
    }

    private List<IGroupContact> getGroupContactsList(ContactEntry contactEntry) {
        // Casts the shared group-contact model. Callers treat a null list as meaning the contact
        // has no links.
        GroupContactModelSimple groupContactModel = (GroupContactModelSimple) groupContactService.getModel();
        return groupContactModel.getGroupContact(contactEntry.getId());
    }

    public IGroup getAllContactsGroup() {
        return allContactsGroup;
    }

}
