/*
 * Lets the feed manager create the queuemembercalls feed, pairing the name it reports with a new
 * FdpQueueMemberCallFeed on each newInstance call.
 */
package com.ixtanex.fdp.feed.queuemembercalls;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpQueueMemberCallFeedFactory implements FeedFactory<FdpQueueMemberCallFeed> {
    @Override
    public String getFeedName() {
        return "queuemembercalls";
    }

    @Override
    public FdpQueueMemberCallFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        return new FdpQueueMemberCallFeed(feedManager, context, serviceManager);
    }
}
