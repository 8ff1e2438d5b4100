/*
 * Builds the calls service in one call. It first registers a CallFeedFactory with the feed
 * manager, then fetches the feed named "calls", casts it to CallFeed, wraps it in a new CallModel,
 * and passes both to a new CallService. The factory is registered before the lookup by name within
 * the same call.
 */
package com.ixtanex.fdp.feed.calls.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.calls.CallFeed;
import com.ixtanex.fdp.feed.calls.CallFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class CallServiceFactory extends ServiceFactory<CallService> {

    @Override
    public CallService createService(FeedManager feedManager, ServiceManager serviceManager) {
        feedManager.registerFeedFactory(new CallFeedFactory());
        CallFeed feed = (CallFeed)feedManager.getFeed("calls");
        CallModel model = new CallModel(feed);
        return new CallService(feed, model, serviceManager);
    }
}
