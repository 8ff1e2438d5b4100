/*
 * Registers the quickinbox feed under the same name that QuickInboxFeed.getName returns. Each
 * newInstance call builds a fresh QuickInboxFeed and passes it the manager, context and service
 * manager.
 */
package com.ixtanex.fdp.feed.quickinbox;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class QuickInboxFeedFactory implements FeedFactory<QuickInboxFeed> {

	@Override 
	public String getFeedName() {
		return "quickinbox";
	}

	@Override
	public QuickInboxFeed newInstance(FeedManager feedManager, 
			Context context, ServiceManager serviceManager) {
		return new QuickInboxFeed(feedManager, context, serviceManager);
	}

}
