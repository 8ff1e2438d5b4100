/*
 * Holds the two payload fields of a user activity row, its name and numeric value, on top of the
 * MetaPID identity kept by FeedEntryBase; the DB helper and the feed's binary readers fill them
 * in.
 */
package com.ixtanex.fdp.feed.useractivity;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpUserActivityEntry extends FeedEntryBase {
	private String activityName;
	private long activityValue;
	
	
	protected FdpUserActivityEntry(MetaPID id) {
		super(id);
	}

	public String getActivityName(){
		return this.activityName;
	}

	public long getActivityValue(){
		return this.activityValue;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setActivityValue(long activityValue) {
		this.activityValue = activityValue;
	}
}
