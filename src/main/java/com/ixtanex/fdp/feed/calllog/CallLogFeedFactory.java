/*
 * Names the call-log feed "calllog" for the feed manager and builds a new CallLogFeed from the
 * manager, context and service manager.
 */
package com.ixtanex.fdp.feed.calllog;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class CallLogFeedFactory implements FeedFactory<CallLogFeed> {
	@Override
	public String getFeedName() {
		return "calllog";
	}

	@Override
	public CallLogFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new CallLogFeed(feedManager, context, serviceManager);
	}
}
