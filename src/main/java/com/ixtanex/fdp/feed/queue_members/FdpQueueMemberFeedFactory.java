/*
 * Creates queue member feeds under the name "queue_members", the same name FdpQueueMemberFeed
 * reports from getName.
 */
package com.ixtanex.fdp.feed.queue_members;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpQueueMemberFeedFactory implements FeedFactory<FdpQueueMemberFeed>{

	@Override
	public String getFeedName() {
		return "queue_members";
	}

	@Override
	public FdpQueueMemberFeed newInstance(FeedManager manager, Context context, ServiceManager serviceManager) {
		return new FdpQueueMemberFeed(manager, context, serviceManager);
	}

}
