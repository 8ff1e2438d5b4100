/*
 * Builds a new FdpRingtoneFeed under the feed name "ringtones", passing the manager, context and
 * service manager straight to its constructor.
 */
package com.ixtanex.fdp.feed.ringtones;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpRingtoneFeedFactory implements
		FeedFactory<FdpRingtoneFeed> {

	@Override
	public String getFeedName() {
		return "ringtones";
	}

	@Override
	public FdpRingtoneFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new FdpRingtoneFeed(feedManager, context, serviceManager);
	}

}
