/*
 * Null-object singleton returned when no user activity entry is found: empty name, zero value, a
 * default pid, no entry and isNull true.
 */
package com.ixtanex.fdp.feed.useractivity;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpUserActivity extends IEntryBase<FdpUserActivityEntry> implements IFdpUserActivity {
	/**
	 * The private constructor keeps VALUE the only instance.
	 */
	private NullFdpUserActivity() { }
	public static NullFdpUserActivity VALUE = new NullFdpUserActivity();
	
	@Override public String        getActivityName()	{return "";}
	@Override public long          getActivityValue(){return 0;}
	@Override public FdpUserActivityEntry getEntry()           { return null; }
	@Override public MetaPID       getId()            { return FeedIdFactory.DEFAULT_PID; }
	@Override public boolean	   isNull() 		  { return true;}
}
