/*
 * Creates queue message feeds for the feed manager under the name "queuemessages", which matches
 * the feed's own getName. Each newInstance call builds a new feed from the given manager, context
 * and service manager.
 */
package com.ixtanex.fdp.feed.queuemessages;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpQueueMessageFeedFactory
        implements FeedFactory<FdpQueueMessageFeed> {
    @Override
    public String getFeedName() {
        return "queuemessages";
    }

    @Override
    public FdpQueueMessageFeed newInstance(FeedManager feedManager, Context context,
                                           ServiceManager serviceManager) {
        return new FdpQueueMessageFeed(feedManager, context, serviceManager);
    }
}
