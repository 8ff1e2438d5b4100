/*
 * Service over the recent talks feed and model that registers under the name "recent_talks", looks
 * entries up by pid and asks the feed whether a source is runtime.
 */
package com.ixtanex.fdp.feed.recent_talks.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.recent_talks.IRecentTalks;
import com.ixtanex.fdp.feed.recent_talks.RecentTalksEntry;
import com.ixtanex.fdp.feed.recent_talks.RecentTalksFeed;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class RecentTalksService extends
		EntryServiceBase<RecentTalksEntry, RecentTalksModel, RecentTalksFeed> {

	public RecentTalksService(RecentTalksFeed feed, RecentTalksModel model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}

	@Override
	public String getName() {
		return "recent_talks";
	}
	
	public IRecentTalks getRecentTalks(MetaPID pid) {
		return getModel().getEntry(pid);
	}
	
	public IRecentTalks getRecentTalks(long pid, long sourceid) {
		// createPID takes the source first, so the arguments are swapped relative to this method's
		// signature.
		return getRecentTalks(FeedIdFactory.createPID(sourceid, pid));
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		return feed.isDataSourceRuntime(sourceId);
	}
}
