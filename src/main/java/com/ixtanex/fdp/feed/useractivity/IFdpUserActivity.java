/*
 * Read-only view of a user activity: its name and numeric value.
 */
package com.ixtanex.fdp.feed.useractivity;

import com.ixtanex.fdp.model.IEntry;

public interface IFdpUserActivity extends IEntry<FdpUserActivityEntry> {
	public String getActivityName();
	public long getActivityValue();
	
}
