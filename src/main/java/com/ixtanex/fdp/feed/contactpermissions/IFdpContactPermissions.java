/*
 * Gives a read-only view of a contact-permissions entry that exposes its permission bits.
 */
package com.ixtanex.fdp.feed.contactpermissions;

import com.ixtanex.fdp.model.IEntry;

public interface IFdpContactPermissions extends IEntry<FdpContactPermissionsEntry>
{
	public long getPermissions();
}
