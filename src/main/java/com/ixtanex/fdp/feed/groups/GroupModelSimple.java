/*
 * Keeps the in-memory map of groups and links contacts to them. init walks the default database
 * cursor, builds one group per row and marks the user's department. onPushItem updates or creates
 * the group, then moves every group contact of that group into it, and finally stores the group
 * and notifies listeners under syncObject. Deleting a non-huddy group first hands its contacts
 * over to their next groups.
 */
package com.ixtanex.fdp.feed.groups;

import android.database.Cursor;

import com.ixtanex.fdp.database.CursorVisitor;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.model.ContactService;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactServiceSimple;
import com.ixtanex.fdp.feed.groupcontacts.IGroupContact;
import com.ixtanex.fdp.feed.groupcontacts.model.GroupContactService;
import com.ixtanex.fdp.feed.groups.model.GroupModel;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

public class GroupModelSimple extends GroupModel {

    public GroupModelSimple(final Feed<?> feed) {
        super(feed);
    }

	private final CursorVisitor groupCursorVisitor = new CursorVisitor() {

		@Override
		public void visit(final Cursor cursor) {
			// Each row becomes a GroupEntry through the feed and then an IGroup through
			// createEntry. Only the group whose id equals the user's department gets the
			// department flag.
			final GroupEntry groupEntry = (GroupEntry) feed.read(cursor);
			final IGroup innerEntry = createEntry(groupEntry);
			final MetaPID myDepartment = MeServiceSimple.getInstance().getMyDepartment();
			if (myDepartment != null && myDepartment.equals(innerEntry.getId())) {
				innerEntry.setDepartment(true);
			}
			entries.put(innerEntry.getId(), innerEntry);
		}

	};

    /**
     * Returns the entries map itself, so changes made through it affect the model directly.
     */
    public synchronized Map<MetaPID, IGroup> getRealEntries() {
        return entries;
    }

	@Override
	protected void init() {
		DBUtils.processCursor(feed.getDefaultCursor(), groupCursorVisitor);
	}

	@Override
	public synchronized void onDelete(final MetaPID pid) {
		final IGroup g = getEntry(pid);
		// Huddy groups are never removed here: for them neither prepareRemoveGroup nor
		// super.onDelete runs.
		if (!g.isHuddy()) {
			g.prepareRemoveGroup();
			super.onDelete(pid);
		}
	}

    @Override
    public void onPushItem(final MetaPID key, final GroupEntry group) {
        IGroup innerEntry = getEntry(group.getId());
        // A null entry means the group is new. Otherwise the existing object is kept and only its
        // entry is swapped, so contacts already linked to it stay linked.
        if (innerEntry.isNull()) {
            innerEntry = getOrCreateEntry(group);
        } else {
            innerEntry.setGroup(group);
        }
        final MetaPID myDepartment = MeServiceSimple.getInstance().getMyDepartment();
        if (myDepartment != null && myDepartment.equals(innerEntry.getId())) {
            innerEntry.setDepartment(true);
        }
        final GroupContactService groupContactService = GroupContactServiceSimple.getInstance();
        final ContactService contactService = ContactsServiceSimple.getInstance();
        // Scans every group contact for those whose group id equals the pushed group's id, a full
        // pass over the group-contact model on each push.
        final ArrayList<IGroupContact> groupContacts = groupContactService.getModel()
                .filter(new EntryVisitor<IGroupContact>() {
                    @Override
                    public boolean visit(final IGroupContact entry) {
                        return entry.getGroupId().equals(group.getId());
                    }
                });
        for (int i = 0, size = groupContacts.size(); i < size; i++) {
            final IGroupContact groupContact = groupContacts.get(i);
            final IContact contact = contactService.getContact(groupContact.getContactId());
            // A favorite group only gains the contact and leaves the contact's own group alone, so
            // the contact stays in that group as well. For other groups, the group is read back
            // after setGroup rather than assumed to be innerEntry. Lists change only when it
            // differs: the contact moves from the old group's list to the new one's.
            if (innerEntry.isFavorite()) {
                innerEntry.addContact(contact);
            } else {
                final IGroup oldGroup = contact.getGroup();
                contact.setGroup(innerEntry);
                final IGroup newGroup = contact.getGroup();
                if (newGroup != oldGroup) {
                    oldGroup.removeContact(contact);
                    newGroup.addContact(contact);
                }
            }
        }
        // The map write and the listener callbacks happen together under syncObject. Null
        // listeners are skipped, and each listener receives the raw GroupEntry rather than the
        // IGroup.
        synchronized (syncObject) {
            entries.put(innerEntry.getId(), innerEntry);
            for (final ClientDataListener<MetaPID, GroupEntry> listener : getModelListeners()) {
                if (listener != null) {
                    listener.onPushItem(group.getId(), group);
                }
            }
        }

    }

    @Override
    protected void sortEntries(final LinkedList<IGroup> entryCollection) {
        // Sorting uses the shared groups comparator from EntryUtils, not GroupBase.compareTo.
        Collections.sort(entryCollection, EntryUtils.getGroupsComparator());
    }
}
