/*
 * Creates MycallDetailFeed instances for the FeedManager. Each call builds a new feed, and the
 * name reported here matches MycallDetailFeed.getName, both "mycalldetails".
 */
package com.ixtanex.fdp.feed.mycalldetails;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class MycallDetailFeedFactory implements FeedFactory<MycallDetailFeed> {

	@Override
	public String getFeedName() {
		return "mycalldetails";
	}

	@Override
	public MycallDetailFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new MycallDetailFeed(feedManager, context, serviceManager);
	}

}
