/*
 * Huddy model that also keeps the huddy group in step. A push stores the entry, notifies the
 * listeners and adds the contact to the group, or only its id when the contact is not known yet. A
 * delete removes the contact id from the group. Both touch the group only after setGroup; before
 * that, pushes do nothing and deletes reach only the base model.
 */
package com.ixtanex.fdp.feed.huddies;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.huddies.model.HuddyModel;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

public class HuddyModelSimple extends HuddyModel {
	private HuddyGroup huddyGroup;

	public HuddyModelSimple(Feed<?> feed) {
		super(feed);
	}

	@Override
	public void onDelete(MetaPID key) {
		if(huddyGroup != null) {
			IHuddy entry = getEntry(key);
			MetaPID contactPid = entry.getContactId();
			IContact contact = ContactsServiceSimple.getInstance().getContact(contactPid);
			huddyGroup.removeContact(contactPid);
			huddyGroup.onChanged();
		}
		super.onDelete(key);
	}

	@Override
	public void onPushItem(MetaPID key, HuddyEntry entry) {
		if(huddyGroup != null) {
			IHuddy innerEntry = getOrCreateEntry(entry);
			// The entry is stored and the listeners are notified under syncObject, so listeners
			// see the map already updated.
			synchronized (syncObject) {
				entries.put(entry.getId(), innerEntry);
				for(ClientDataListener<MetaPID, HuddyEntry> listener : getModelListeners()) {
					if(listener != null) {
						listener.onPushItem(entry.getId(), entry);
					}
				}
			}
			MetaPID contactPid = entry.getContactId();
			IContact contact = ContactsServiceSimple.getInstance().getContact(contactPid);
			if(contact != null && !contact.isNull()) {
				huddyGroup.addContact(contact);
				contact.addHuddy(innerEntry);
			} else {
				huddyGroup.addContact(contactPid);
			}
			huddyGroup.onChanged();
		}
	}

	public void setGroup(HuddyGroup huddyGroup) {
		this.huddyGroup = huddyGroup;
	}

}
