/*
 * Read-only view of a conference-permissions entry that exposes its permission bits as a long.
 */
package com.ixtanex.fdp.feed.conferencepermissions;

import com.ixtanex.fdp.model.IEntry;

public interface IFdpConferencePermissions extends IEntry<FdpConferencePermissionsEntry> {
	public long getPermissions();
}
