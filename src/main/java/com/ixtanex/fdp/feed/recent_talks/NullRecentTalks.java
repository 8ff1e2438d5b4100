/*
 * Supplies one shared placeholder for a missing recent talk, so callers can test isNull instead of
 * checking for null references.
 */
package com.ixtanex.fdp.feed.recent_talks;

import com.ixtanex.fdp.FDPRecentTalkType;
import com.ixtanex.fdp.JKeySimple;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullRecentTalks extends IEntryBase<RecentTalksEntry> implements IRecentTalks {

	/**
	 * Single shared instance; the protected constructor limits new instances to this package and
	 * subclasses.
	 */
	public static final NullRecentTalks VALUE = new NullRecentTalks();

	protected NullRecentTalks() {}
	
	@Override
	public RecentTalksEntry getEntry() { return null; }

	@Override
	public MetaPID getId() { return FeedIdFactory.DEFAULT_PID; }

	@Override
	public boolean isNull() { return true; }

	@Override
	public String getDisplayName() { return ""; }

	@Override
	public String getPhone() { return ""; }

	@Override
	public JKeySimple getTarget() { return JKeySimple.EMPTY; }

	@Override
	public long getTimestamp() { return 0; }

	/**
	 * Unlike the string getters, this returns null, so RecentTalksGroup.addRecent skips this
	 * placeholder.
	 */
	@Override
	public FDPRecentTalkType getType() { return null; }

}
