/*
 * Builds the call-detail service: it registers the call-detail feed factory, fetches the feed
 * named "calldetails" and wires it into a new model and service.
 */
package com.ixtanex.fdp.feed.calldetails.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.calldetails.CallDetailFeed;
import com.ixtanex.fdp.feed.calldetails.CallDetailFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class CallDetailServiceFactory extends ServiceFactory<CallDetailService> {
	@Override
	public CallDetailService createService(FeedManager feedManager, ServiceManager serviceManager) {
		feedManager.registerFeedFactory(new CallDetailFeedFactory());
		// The lookup comes after registration, and the cast expects the feed under this name to be
		// a CallDetailFeed.
		CallDetailFeed feed = (CallDetailFeed) feedManager.getFeed("calldetails");
		return new CallDetailService(feed, new CallDetailModel(feed), serviceManager);
	}
}
