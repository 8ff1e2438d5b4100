/*
 * Base model for recent talks that wraps each RecentTalksEntry in a RecentTalks and supplies
 * NullRecentTalks.VALUE as its null entry.
 */
package com.ixtanex.fdp.feed.recent_talks.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.recent_talks.IRecentTalks;
import com.ixtanex.fdp.feed.recent_talks.NullRecentTalks;
import com.ixtanex.fdp.feed.recent_talks.RecentTalks;
import com.ixtanex.fdp.feed.recent_talks.RecentTalksEntry;
import com.ixtanex.fdp.feed.recent_talks.RecentTalksFeed;
import com.ixtanex.fdp.model.FeedModelBase;

/**
 * RecentTalks model
 * 
 */
public class RecentTalksModel extends FeedModelBase<RecentTalksEntry, IRecentTalks> {

	public RecentTalksModel(Feed<?> feed) {
		// The feed must be a RecentTalksFeed; any other Feed fails this cast at construction.
		super((RecentTalksFeed)feed);
	}

	@Override
	public IRecentTalks createEntry(RecentTalksEntry dataEntry) {
		return new RecentTalks(dataEntry);
	}

	@Override
	public IRecentTalks getNullEntry() {
		return NullRecentTalks.VALUE;
	}

}
