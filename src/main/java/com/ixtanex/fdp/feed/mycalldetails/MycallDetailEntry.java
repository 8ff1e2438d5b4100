/*
 * Holds the single payload of a my-call-details record, a long permission bitmask, on top of the
 * common feed entry id. The bitmask is 0 until a reader or the DB helper sets it.
 */
package com.ixtanex.fdp.feed.mycalldetails;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class MycallDetailEntry extends FeedEntryBase {

	private long permissions;
	
	protected MycallDetailEntry(MetaPID id) {
		super(id);
	}
	
	public long getPermissions() {
		return permissions;
	}

	public void setPermissions(long permissions) {
		this.permissions = permissions;
	}

}
