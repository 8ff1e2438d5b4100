/*
 * Wraps a stored permissions entry as an IFdpConferencePermissions, reading the id and permission
 * bits from the held entry on each call and always reporting itself as non-null.
 */
package com.ixtanex.fdp.feed.conferencepermissions;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpConferencePermissions extends IEntryBase<FdpConferencePermissionsEntry> implements IFdpConferencePermissions {
	public FdpConferencePermissions(FdpConferencePermissionsEntry entry) {
		// The entry is stored as given and is dereferenced on every getId and getPermissions call.
		this.entry = entry;
	}
	@Override
	public FdpConferencePermissionsEntry getEntry() {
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
	public boolean isNull() {
		return false;
	}

	
}
