/*
 * Read contract shared by stored queue-permissions entries and the NullFdpQueuePermissions
 * placeholder.
 */
package com.ixtanex.fdp.feed.queuepermissions;

import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface IFdpQueuePermissions extends IEntry<FdpQueuePermissionsEntry> {
	MetaPID getContactIdOriginator();
	long getPermissions();
	MetaPID getQueueId();
}
