/*
 * Wraps a contact-permissions entry as an IFdpContactPermissions, reading the id and permission
 * bits straight from the wrapped entry. It always answers false to isNull, unlike the
 * NullFdpContactPermissions singleton.
 */
package com.ixtanex.fdp.feed.contactpermissions;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpContactPermissions extends IEntryBase<FdpContactPermissionsEntry> implements IFdpContactPermissions
{
	public FdpContactPermissions(FdpContactPermissionsEntry entry)
	{
		this.entry = entry;
	}

	@Override
	public FdpContactPermissionsEntry getEntry()
	{
		return this.entry;
	}

	@Override
	public MetaPID getId()
	{
		return entry.getId();
	}

	@Override
	public long getPermissions()
	{
		return entry.getPermissions();
	}

	@Override
	public boolean isNull()
	{
		return false;
	}
}
