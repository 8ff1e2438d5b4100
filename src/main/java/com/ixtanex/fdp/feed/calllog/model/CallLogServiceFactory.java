/*
 * Builds the call log service: it registers a CallLogFeedFactory with the feed manager, fetches
 * the feed named "calllog", and wires a new CallLogModel over that same feed into a
 * CallLogService.
 */
package com.ixtanex.fdp.feed.calllog.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.calllog.CallLogFeed;
import com.ixtanex.fdp.feed.calllog.CallLogFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class CallLogServiceFactory extends ServiceFactory<CallLogService>
{
    @Override
    @SuppressWarnings("unchecked")
    public CallLogService createService(final FeedManager feedManager, final ServiceManager manager)
    {
        feedManager.registerFeedFactory(new CallLogFeedFactory());

        final CallLogFeed feed = (CallLogFeed) feedManager.getFeed("calllog");
        return new CallLogService(feed, new CallLogModel(feed), manager);
    }
}
