/*
 * Adapter that passes group-contact feed callbacks to a GroupContactListenerService, mapping
 * deletes, pushed items and both sync-complete overloads. Sync start, source and destroy
 * notifications are ignored.
 */
package com.ixtanex.fdp.feed.groups.model;

import com.ixtanex.fdp.feed.groupcontacts.GroupContactEntry;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

/**
 * Listens to group contact changes and reflect it in the current service
 * 
 * 
 */
public class GroupContactListener implements ClientDataListener<MetaPID, GroupContactEntry> {

	private final GroupContactListenerService service;

	/**
	 * Instantiates a new group contact listener.
	 * 
	 * @param service
	 *            the service
	 */
	public GroupContactListener(GroupContactListenerService service) {
		this.service = service;
	}

	@Override
	public void onDelete(MetaPID key) {

		service.onDeleteContactGroup(key);

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onPushItem(MetaPID key, GroupContactEntry item) {

		// The service method takes the item first and the key second, so the arguments are swapped
		// here.
		service.onNewContactGroup(item, key);
	}

	@Override
	public void onSyncComplete() {

		service.onGroupContactSyncComplete();
	}

	@Override
	public void onSyncComplete(Set<MetaPID> retainIds, long sourceId) {

		service.onGroupContactSyncComplete(retainIds, sourceId);
	}

	@Override
	public void onSyncStart(SyncType syncType) {

	}

	@Override
	public void onSource(long value) {

	}

}
