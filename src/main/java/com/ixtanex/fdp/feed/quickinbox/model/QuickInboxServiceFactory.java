/*
 * Builds the quick inbox service by registering its feed factory, fetching the feed by name and
 * pairing it with a new model over that feed.
 */
package com.ixtanex.fdp.feed.quickinbox.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.quickinbox.QuickInboxFeed;
import com.ixtanex.fdp.feed.quickinbox.QuickInboxFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class QuickInboxServiceFactory extends ServiceFactory<QuickInboxService> {

	@Override
	public QuickInboxService createService(FeedManager feedManager, ServiceManager serviceManager) {
		// The factory is registered before the name lookup below, and the cast there assumes the
		// manager returns a QuickInboxFeed for "quickinbox".
		feedManager.registerFeedFactory(new QuickInboxFeedFactory());
		QuickInboxFeed feed = (QuickInboxFeed)feedManager.getFeed("quickinbox");
		return new QuickInboxService(feed, new QuickInboxModel(feed), serviceManager);
	}

}
