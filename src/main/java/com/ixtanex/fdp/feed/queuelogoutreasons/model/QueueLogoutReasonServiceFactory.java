/*
 * Builds the logout-reason service: it registers the feed factory with the manager before looking
 * the feed up by name, then wires that feed into a new model and a new service.
 */
package com.ixtanex.fdp.feed.queuelogoutreasons.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuelogoutreasons.QueueLogoutReasonFeed;
import com.ixtanex.fdp.feed.queuelogoutreasons.QueueLogoutReasonFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class QueueLogoutReasonServiceFactory extends ServiceFactory<QueueLogoutReasonService> {

    @Override
    public QueueLogoutReasonService createService(FeedManager feedManager, ServiceManager serviceManager) {
        feedManager.registerFeedFactory(new QueueLogoutReasonFeedFactory());
        // The cast assumes the feed registered under this name is a QueueLogoutReasonFeed.
        QueueLogoutReasonFeed feed = (QueueLogoutReasonFeed) feedManager.getFeed("queuelogoutreasons");
        return new QueueLogoutReasonService(feed, new QueueLogoutReasonModel(feed), serviceManager);
    }

}
