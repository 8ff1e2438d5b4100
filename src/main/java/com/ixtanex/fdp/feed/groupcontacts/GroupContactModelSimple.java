/*
 * In-memory model of group-contact links that also indexes every link by its contact id. init
 * loads all rows from the feed cursor into both the entry map and the index. Pushes and deletes
 * keep the index in step and move the contact between groups through the contact and group
 * singletons. A favorite group gains or loses the contact directly; for any other group the
 * contact's own group changes, and the contact then moves from the old group's list to the new
 * one.
 */
package com.ixtanex.fdp.feed.groupcontacts;

import android.database.Cursor;

import com.ixtanex.fdp.database.CursorVisitor;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.groupcontacts.model.GroupContactModel;
import com.ixtanex.fdp.feed.groups.GroupServiceSimple;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GroupContactModelSimple extends GroupContactModel {

	/**
	 * init builds this, so it is null until init runs; each list holds links in arrival order and
	 * is dropped once it becomes empty.
	 */
	private Map<MetaPID, LinkedList<IGroupContact>> key2entry;

	public GroupContactModelSimple(Feed<?> feed) {
		super(feed);
	}

	private final CursorVisitor groupContactCursorVisitor = new CursorVisitor() {

		@Override
		public void visit(Cursor cursor) {
			GroupContactEntry groupContactEntry = (GroupContactEntry) feed.read(cursor);
			IGroupContact entry = createEntry(groupContactEntry);
			// Each loaded link is indexed and then stored, so it can be found both by id and by
			// contact id.
			fillKeyToEntryIndex(entry);
			entries.put(entry.getId(), entry);
		}
	};

	private void fillKeyToEntryIndex(IGroupContact entry) {
		MetaPID key = entry.getContactId();
		LinkedList<IGroupContact> list = key2entry.get(key);
		if (list == null) {
			list = new LinkedList<IGroupContact>();
			list.add(entry);
			key2entry.put(key, list);
		} else {
			list.add(entry);
		}
	}

	private void removeFromKeyToEntryIndex(IGroupContact entry) {
		MetaPID key = entry.getContactId();
		LinkedList<IGroupContact> list = key2entry.get(key);
		if (list != null) {
			list.remove(entry);
			if (list.isEmpty()) {
				key2entry.remove(key);
			}
		}
	}

	/**
	 * Returns null, not an empty list, for a contact with no links.
	 */
	public List<IGroupContact> getGroupContact(MetaPID key) {
		return key2entry.get(key);
	}

	@Override
	protected void init() {
		key2entry = new HashMap<MetaPID, LinkedList<IGroupContact>>();
		Cursor cursor = feed.getDefaultCursor();
		DBUtils.processCursor(cursor, groupContactCursorVisitor);
	}

	private void notifyDelete(MetaPID id) {
		Iterable<ClientDataListener<MetaPID, GroupContactEntry>> modelListeners = getModelListeners();
		for (ClientDataListener<MetaPID, GroupContactEntry> clientDataListener : modelListeners) {
			if (clientDataListener != null) {
				clientDataListener.onDelete(id);
			}
		}
	}

	@Override
	public void onDelete(MetaPID id) {
		IGroupContact groupContact = entries.get(id);
		if (groupContact != null) {
			MetaPID groupId = groupContact.getGroupId();
			MetaPID contactId = groupContact.getContactId();					
			IContact contact = ContactsServiceSimple.getInstance().getContact(contactId);
			IGroup group = GroupServiceSimple.getInstance().getGroup(groupId);	
			// A favorite group holds the contact directly. Otherwise, removing the group may
			// change the contact's current group, and in that case the contact moves from the old
			// group's list to the new one.
			if (group.isFavorite()) {
				group.removeContact(contact);
			} else {
				IGroup oldGroup = contact.getGroup();
				contact.removeGroup(group);
				IGroup newGroup = contact.getGroup();
				if (oldGroup != newGroup) {
					oldGroup.removeContact(contact);
					newGroup.addContact(contact);
				}			
			}
			// The index and the map are cleared only after the group updates, and listeners hear
			// of the delete last.
			removeFromKeyToEntryIndex(groupContact);
			entries.remove(id);
			notifyDelete(id);
		}
	}

	@Override
	public void onPushItem(MetaPID id, GroupContactEntry item) {
		IGroupContact old = getEntry(item.getId());
		// On an update the old link leaves the index before the new one is added; without this, a
		// stale link would stay under its old contact id.
		if (old != null) {
			removeFromKeyToEntryIndex(old);
		}
				IGroupContact entry = getOrCreateEntry(item);	
		fillKeyToEntryIndex(entry);
		IContact contact = ContactsServiceSimple.getInstance().getContact(entry.getContactId());
		IGroup group = GroupServiceSimple.getInstance().getGroupOrCreate(entry.getGroupId());
		if (group.isFavorite()) {
			group.addContact(contact);
			super.onPushItem(id, item);
		} else {
			IGroup oldGroup = contact.getGroup();
			// On an update, the contact loses the group of the old link before the new group is
			// set.
			if (old != null) {
				contact.removeGroup(GroupServiceSimple.getInstance().getGroup(old.getGroupId()));
			}			
			contact.setGroup(group);
			IGroup newGroup = contact.getGroup();
			if (oldGroup != newGroup) {
				oldGroup.removeContact(contact);
				newGroup.addContact(contact);
			}			
			super.onPushItem(id, item);
		}
	}
}
