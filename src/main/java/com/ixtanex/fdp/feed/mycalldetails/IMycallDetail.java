/*
 * Read-only view of a my-call-details entry that adds the permission bitmask to the common entry
 * contract.
 */
package com.ixtanex.fdp.feed.mycalldetails;

import com.ixtanex.fdp.model.IEntry;

public interface IMycallDetail extends IEntry<MycallDetailEntry> {
	
	public long getPermissions();
}
