/*
 * Holds one recent talk's mutable fields, filled either from a database row or field by field
 * while reading the feed's binary stream; the id is fixed at construction by the base class.
 */
package com.ixtanex.fdp.feed.recent_talks;

import com.ixtanex.fdp.FDPRecentTalkType;
import com.ixtanex.fdp.JKeySimple;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class RecentTalksEntry extends FeedEntryBase {

	private JKeySimple target;
	private FDPRecentTalkType type;
	private String displayName;
	private String phone;
	private long timestamp;

	/**
	 * Protected, so code outside this package obtains entries through the feed's newInstance.
	 */
	protected RecentTalksEntry(MetaPID id) {  super(id); }

	public String getDisplayName() { return displayName; }

	public String getPhone() { return phone; }

	public JKeySimple getTarget() { return target; }

	public long getTimestamp() { return timestamp; }

	public FDPRecentTalkType getType() {	return type;	}
		
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	
	public void setPhone(String phone) { this.phone = phone; }
	
	public void setTarget(JKeySimple target) {	this.target = target;	}

	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

	public void setType(FDPRecentTalkType type) { this.type = type;	}
	
}
