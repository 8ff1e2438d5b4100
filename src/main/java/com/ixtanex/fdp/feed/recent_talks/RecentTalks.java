/*
 * Wraps a stored RecentTalksEntry behind IRecentTalks, passing every getter through to that entry;
 * it is the non-null counterpart of NullRecentTalks.
 */
package com.ixtanex.fdp.feed.recent_talks;

import com.ixtanex.fdp.FDPRecentTalkType;
import com.ixtanex.fdp.JKeySimple;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class RecentTalks extends IEntryBase<RecentTalksEntry> implements IRecentTalks {

	/**
	 * The entry field is inherited from IEntryBase; passing null here makes every getter except
	 * isNull throw.
	 */
	public RecentTalks(RecentTalksEntry entry) { this.entry = entry; }

	@Override
	public MetaPID getId() { return entry.getId(); }

	@Override
	public boolean isNull() { return false; }

	@Override
	public String getDisplayName() { return entry.getDisplayName(); }

	@Override
	public String getPhone() { return entry.getPhone(); }

	@Override
	public JKeySimple getTarget() { return entry.getTarget(); }

	@Override
	public long getTimestamp() { return entry.getTimestamp(); }

	@Override
	public FDPRecentTalkType getType() { return entry.getType(); }
}
