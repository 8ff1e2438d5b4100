/*
 * Builds a plain FdpQueueMessageService. It registers the queue-message feed factory, fetches the
 * "queuemessages" feed and pairs it with a new FdpQueueMessageModel. Unlike the simple factory,
 * each call builds a fresh service and model from the managers passed in.
 */
package com.ixtanex.fdp.feed.queuemessages.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuemessages.FdpQueueMessageFeed;
import com.ixtanex.fdp.feed.queuemessages.FdpQueueMessageFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpQueueMessageServiceFactory extends ServiceFactory<FdpQueueMessageService> {

	@Override
	public FdpQueueMessageService createService(
			FeedManager feedManager,
			ServiceManager serviceManager) {
		
		feedManager.registerFeedFactory(new FdpQueueMessageFeedFactory());
		
		FdpQueueMessageFeed feed = (FdpQueueMessageFeed) feedManager.getFeed("queuemessages");
		return new FdpQueueMessageService(
				feed,
				new FdpQueueMessageModel(feed),
				serviceManager);
	}

}
