/*
 * Keeps the huddy group in step with contact changes: a deleted contact key is removed from the
 * group, and a pushed contact is added only when its id is already among the group's ids. The sync
 * and source callbacks are empty, so only deletes and pushes have an effect.
 */
package com.ixtanex.fdp.feed.huddies;

import com.ixtanex.fdp.feed.contacts.ContactEntry;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

public class ContactsChangeListener implements ClientDataListener<MetaPID, ContactEntry> {

	private final ContactsServiceSimple contactService;
	private final HuddyGroup huddyGroup;

	public ContactsChangeListener(ContactsServiceSimple contactService, HuddyGroup huddyGroup) {
		this.contactService = contactService;
		this.huddyGroup = huddyGroup;
		
	}

	@Override
	public void onDelete(MetaPID key) {
		huddyGroup.removeContact(key);
	}

	@Override
	public void onDestroy() {//do nothing
	}

	@Override
	public void onPushItem(MetaPID contactId, ContactEntry item) {
		// The contact is fetched again from the contact service by the item's id, so the group
		// gets the service's IContact rather than the raw entry.
		IContact contact = contactService.getContact(item.getId());
		if(huddyGroup.checkContact(contact.getId())) {
			huddyGroup.addContact(contact);
		}
	}

    //implements ClientDataListener

	@Override
	public void onSource(long srcId) {
	}

	@Override
	public void onSyncStart(SyncType type) {
	}

	@Override
	public void onSyncComplete() {
	}

	@Override
	public void onSyncComplete(Set<MetaPID> retainIDs, long retainSRC) {
	}

}
