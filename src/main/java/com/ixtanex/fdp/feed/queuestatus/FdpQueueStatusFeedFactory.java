/*
 * Builds FdpQueueStatusFeed instances for the feed manager, passing along the manager, context and
 * service manager it is given.
 */
package com.ixtanex.fdp.feed.queuestatus;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpQueueStatusFeedFactory implements FeedFactory<FdpQueueStatusFeed> {

    @Override
    public FdpQueueStatusFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        return new FdpQueueStatusFeed(feedManager, context, serviceManager);
    }

    @Override
    public String getFeedName() {
        // Returns the same name as FdpQueueStatusFeed.getName, so the factory and the feed it
        // builds agree.
        return "queuestatus";
    }

}
