/*
 * Read-only view of one recent talk: its target, the name and phone to show, its timestamp and its
 * talk type.
 */
package com.ixtanex.fdp.feed.recent_talks;

import com.ixtanex.fdp.FDPRecentTalkType;
import com.ixtanex.fdp.JKeySimple;
import com.ixtanex.fdp.model.IEntry;

public interface IRecentTalks extends IEntry<RecentTalksEntry> {

	public abstract String getDisplayName();

	public abstract String getPhone();

	public abstract JKeySimple getTarget();

	public abstract long getTimestamp();

	public abstract FDPRecentTalkType getType();

}
