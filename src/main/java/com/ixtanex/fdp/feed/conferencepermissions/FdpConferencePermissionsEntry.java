/*
 * Holds the single permissions value of a conference-permissions feed entry, alongside the id kept
 * by FeedEntryBase.
 */
package com.ixtanex.fdp.feed.conferencepermissions;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpConferencePermissionsEntry extends FeedEntryBase {

	/**
	 * Protected so entries are created within the package, as the feed's newInstance does.
	 */
	protected FdpConferencePermissionsEntry(MetaPID id) {
		super(id);
	}

	private long permissions;
	
	public long getPermissions(){
		return permissions;
	}

	public void setPermissions(long basePermissions) {
		this.permissions = basePermissions;
	}
}
