package com.ixtanex.fdp.feed.groups.model;

import com.ixtanex.fdp.feed.contacts.ContactEntry;
import com.ixtanex.meta.MetaPID;

import java.util.Set;

/**
 * Receives contact updates from ContactListener
 * 
 * 
 */
public interface ContactListenerService {

	/**
	 * On new contact.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	void onNewContact(MetaPID key, ContactEntry value);

	/**
	 * On delete contact.
	 * 
	 * @param key
	 *            the key
	 */
	void onDeleteContact(MetaPID key);

	/**
	 * On contact sync complete.
	 */
	void onContactSyncComplete();

	/**
	 * On contact sync complete.
	 * 
	 * @param retainIds
	 *            the retain ids
	 * @param sourceId
	 *            the source id
	 */
	void onContactSyncComplete(Set<MetaPID> retainIds, long sourceId);

}
