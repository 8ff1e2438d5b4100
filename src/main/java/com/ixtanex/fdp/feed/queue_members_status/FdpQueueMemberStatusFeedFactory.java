/*
 * Creates a new queue member status feed on every newInstance call, registered under the same name
 * the feed itself reports.
 */
package com.ixtanex.fdp.feed.queue_members_status;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

/**
 * A factory for Fdp queue member status feed.
 */
public class FdpQueueMemberStatusFeedFactory implements FeedFactory<FdpQueueMemberStatusFeed> {

    @Override
    public String getFeedName() {
        return "queue_members_status";
    }

    @Override
    public FdpQueueMemberStatusFeed newInstance(FeedManager fm, Context ctx, ServiceManager manager) {
        return new FdpQueueMemberStatusFeed(fm, ctx, manager);
    }
}
