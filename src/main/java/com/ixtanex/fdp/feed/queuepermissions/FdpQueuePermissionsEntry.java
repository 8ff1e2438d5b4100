/*
 * Mutable holder for one queue-permissions record: an originator contact id, a queue id and a
 * permissions value. The feed's binary readers or the database helper fill it, and
 * FdpQueuePermissions wraps it. The ids stay null and permissions stays 0 until they are set.
 */
package com.ixtanex.fdp.feed.queuepermissions;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueuePermissionsEntry extends FeedEntryBase {

	private MetaPID contactIdOriginator;
	private long permissions;
	private MetaPID queueId;

	/**
	 * Protected, so entries are made inside this package or by subclasses, as the feed's
	 * newInstance does.
	 */
	protected FdpQueuePermissionsEntry(MetaPID id) {
		super(id);
	}

	public MetaPID getContactIdOriginator() {
		return contactIdOriginator;
	}

	public long getPermissions() {
		return permissions;
	}


	public MetaPID getQueueId() {
		return queueId;
	}

	public void setContactIdOriginator(MetaPID value) {
		contactIdOriginator = value;
	}

	public void setPermissions(long value) {
		permissions = value;
	}


	public void setQueueId(MetaPID value) {
		queueId = value;
	}

}
