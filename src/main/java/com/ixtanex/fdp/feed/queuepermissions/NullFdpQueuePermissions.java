/*
 * Placeholder permissions entry shared through VALUE. It reports isNull true, zero permissions,
 * FeedIdFactory.DEFAULT_PID for every id, and no backing entry.
 */
package com.ixtanex.fdp.feed.queuepermissions;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpQueuePermissions extends IEntryBase<FdpQueuePermissionsEntry> implements IFdpQueuePermissions {

	public static NullFdpQueuePermissions VALUE = new NullFdpQueuePermissions();
	
	/**
	 * Private, so VALUE is the only instance.
	 */
	private NullFdpQueuePermissions() {
	}
	
	@Override
	public MetaPID getContactIdOriginator() {
		return FeedIdFactory.DEFAULT_PID;
	}
	
	@Override
	public FdpQueuePermissionsEntry getEntry() {
		// Returns null, so callers of getEntry must check isNull first.
		return null;
	}

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public long getPermissions() {
		return 0;
	}

	@Override
	public MetaPID getQueueId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public boolean isNull() {
		return true;
	}

	
}
