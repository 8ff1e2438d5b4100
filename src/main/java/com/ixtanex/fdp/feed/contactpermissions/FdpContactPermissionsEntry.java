/*
 * Holds the permission bits for one contact-permissions entry, identified by the MetaPID passed to
 * the base, and the value stays 0 until it is set.
 */
package com.ixtanex.fdp.feed.contactpermissions;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpContactPermissionsEntry extends FeedEntryBase
{
	private long permissions;
	
	protected FdpContactPermissionsEntry(MetaPID id)
	{
		super(id);
	}

	public long getPermissions()
	{
		return permissions;
	}

	public void setPermissions(long permissions)
	{
		this.permissions = permissions;
	}
}
