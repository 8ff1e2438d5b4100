/*
 * Adapter that passes contact-feed callbacks to a ContactListenerService: deletes, pushed items
 * and both sync-complete overloads go to the matching service method. Sync start, source and
 * destroy notifications are dropped.
 */
package com.ixtanex.fdp.feed.groups.model;

import com.ixtanex.fdp.feed.contacts.ContactEntry;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

/**
 * Listens to all contact updates and re-send this update to current service
 * 
 * 
 */
public class ContactListener implements ClientDataListener<MetaPID, ContactEntry> {

	private final ContactListenerService service;

	/**
	 * Instantiates a new contact listener.
	 * 
	 * @param service
	 *            the service
	 */
	public ContactListener(ContactListenerService service) {
		this.service = service;
	}

	@Override
	public void onDelete(MetaPID key) {

		service.onDeleteContact(key);
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onPushItem(MetaPID key, ContactEntry item) {

		// The key and entry are passed in the same order they arrive.
		service.onNewContact(key, item);
	}

	@Override
	public void onSyncComplete() {

		service.onContactSyncComplete();
	}

	@Override
	public void onSyncComplete(Set<MetaPID> retainIds, long sourceId) {

		service.onContactSyncComplete(retainIds, sourceId);
	}

	@Override
	public void onSyncStart(SyncType syncType) {

	}

	@Override
	public void onSource(long value) {

	}

}
