package com.ixtanex.fdp.feed.groups.model;

import com.ixtanex.fdp.feed.groupcontacts.GroupContactEntry;
import com.ixtanex.meta.MetaPID;

import java.util.Set;

/**
 * Communicates with GroupContactListener
 * 
 * 
 */
public interface GroupContactListenerService {

	/**
	 * On delete contact group.
	 * 
	 * @param key
	 *            the key
	 */
	public void onDeleteContactGroup(MetaPID key);

	/**
	 * On new contact group.
	 * 
	 * @param item
	 *            the item
	 * @param key
	 *            the key
	 */
	public void onNewContactGroup(GroupContactEntry item, MetaPID key);

	/**
	 * On group contact sync complete.
	 */
	public void onGroupContactSyncComplete();

	/**
	 * Gets the id set and source id from the listener's two-argument onSyncComplete, unchanged.
	 */
	public void onGroupContactSyncComplete(Set<MetaPID> retainIds, long sourceId);

}
