/*
 * Creates FdpQueueStatMembersFeed instances for the feed manager under "queue_stat_members", the
 * same name the feed returns from getName.
 */
package com.ixtanex.fdp.feed.queue_stat_members;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpQueueStatMembersFeedFactory implements FeedFactory<FdpQueueStatMembersFeed> {

	@Override
	public String getFeedName() {
		return "queue_stat_members";
	}

	@Override
	public FdpQueueStatMembersFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new FdpQueueStatMembersFeed(feedManager, context, serviceManager);
	}

}
