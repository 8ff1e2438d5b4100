/*
 * Creates the queue_members_stat feed for a feed manager; getFeedName returns the same name the
 * feed reports from its own getName.
 */
package com.ixtanex.fdp.feed.queue_members_stat;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpQueueMemberStatisticFeedFactory implements FeedFactory<FdpQueueMemberStatisticFeed> {

    @Override
    public String getFeedName() {
        return "queue_members_stat";
    }

    @Override
    public FdpQueueMemberStatisticFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        return new FdpQueueMemberStatisticFeed(feedManager, context, serviceManager);
    }
}
