/*
 * Wraps a stored user activity entry as a non-null IFdpUserActivity, passing each getter straight
 * to that entry.
 */
package com.ixtanex.fdp.feed.useractivity;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpUserActivity extends IEntryBase<FdpUserActivityEntry> implements IFdpUserActivity {

	public FdpUserActivity(FdpUserActivityEntry entry) {
		this.entry = entry;
	}

	@Override public String        getActivityName()	{ return entry.getActivityName(); }
	@Override public long          getActivityValue(){ return entry.getActivityValue(); }
	@Override public FdpUserActivityEntry getEntry()           	{ return entry; }
	@Override public MetaPID       getId()            	{ return entry.getId(); }
	/**
	 * Always false, which tells callers this is a real entry and not NullFdpUserActivity.VALUE.
	 */
	@Override public boolean       isNull()            	{ return false; }
}
