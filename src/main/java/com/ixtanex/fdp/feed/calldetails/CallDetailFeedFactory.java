/*
 * Builds a CallDetailFeed for a FeedManager. It returns the same name, "calldetails", that
 * CallDetailFeed.getName returns and that CallDetailServiceSimpleFactory passes to getFeed.
 */
package com.ixtanex.fdp.feed.calldetails;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class CallDetailFeedFactory implements FeedFactory<CallDetailFeed> {

    @Override
    public String getFeedName() {
        return "calldetails";
    }

    @Override
    public CallDetailFeed newInstance(FeedManager feedManager, Context context,
            ServiceManager serviceManager) {
        return new CallDetailFeed(feedManager, context, serviceManager);
    }
}
