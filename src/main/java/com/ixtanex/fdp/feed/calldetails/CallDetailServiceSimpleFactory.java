/*
 * Creates the call-detail service: registers a CallDetailFeedFactory with the FeedManager, fetches
 * the "calldetails" feed, and wraps it with a new CallDetailModel in a CallDetailsServiceSimple.
 */
package com.ixtanex.fdp.feed.calldetails;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.calldetails.model.CallDetailModel;
import com.ixtanex.fdp.feed.calldetails.model.CallDetailServiceFactory;

public class CallDetailServiceSimpleFactory extends CallDetailServiceFactory {

    @Override
    public CallDetailsServiceSimple createService(FeedManager feedManager,
            ServiceManager serviceManager) {
        // Registration comes before getFeed; the cast then relies on "calldetails" giving back a
        // CallDetailFeed.
        feedManager.registerFeedFactory(new CallDetailFeedFactory());
        final CallDetailFeed feed = (CallDetailFeed) feedManager
                .getFeed("calldetails");
        return new CallDetailsServiceSimple(feed, new CallDetailModel(feed), serviceManager);
    }

}
