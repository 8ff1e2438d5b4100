/*
 * Tells the FeedManager how to build the conference members feed: it answers to the name
 * conferencemembers, the same name the feed reports from getName, and creates a new
 * FdpConferenceMemberFeed on each call.
 */
package com.ixtanex.fdp.feed.conferencemembers;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpConferenceMemberFeedFactory implements FeedFactory<FdpConferenceMemberFeed> {

    @Override
    public String getFeedName() {
        return "conferencemembers";
    }

    @Override
    public FdpConferenceMemberFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        return new FdpConferenceMemberFeed(feedManager, context, serviceManager);
    }

}
