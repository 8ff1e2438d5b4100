/*
 * Stands in for a missing contact-permissions entry as one shared instance. It has no backing
 * entry, uses the default PID, reports permissions of 0 and answers true to isNull.
 */
package com.ixtanex.fdp.feed.contactpermissions;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpContactPermissions extends IEntryBase<FdpContactPermissionsEntry> implements IFdpContactPermissions
{
	public static final NullFdpContactPermissions VALUE = new NullFdpContactPermissions();

	/**
	 * The constructor is private, so VALUE stays the only instance.
	 */
	private NullFdpContactPermissions()
	{
	}

	@Override
	public FdpContactPermissionsEntry getEntry()
	{
		return null;
	}

	@Override
	public MetaPID getId()
	{
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public long getPermissions()
	{
		return 0;
	}

	@Override
	public boolean isNull()
	{
		return true;
	}
}
