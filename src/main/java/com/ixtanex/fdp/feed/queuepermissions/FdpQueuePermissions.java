/*
 * Read-only view of a stored queue-permissions record. Each accessor forwards to the wrapped
 * FdpQueuePermissionsEntry, and isNull returns false to set it apart from NullFdpQueuePermissions.
 */
package com.ixtanex.fdp.feed.queuepermissions;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueuePermissions extends IEntryBase<FdpQueuePermissionsEntry> implements IFdpQueuePermissions {

	/**
	 * The entry is not checked. With null, every accessor except getEntry throws
	 * NullPointerException on its first call.
	 */
	public FdpQueuePermissions(FdpQueuePermissionsEntry entry) {
		this.entry = entry;
	}

	@Override
	public MetaPID getContactIdOriginator() {
		return entry.getContactIdOriginator();
	}

	@Override
	public FdpQueuePermissionsEntry getEntry() {
		return entry;
	}

	@Override
	public MetaPID getId() {
		return entry.getId();
	}

	@Override
	public long getPermissions() {
		return entry.getPermissions();
	}

	@Override
	public MetaPID getQueueId() {
		return entry.getQueueId();
	}

	@Override
	public boolean isNull() {
		return false;
	}
}
