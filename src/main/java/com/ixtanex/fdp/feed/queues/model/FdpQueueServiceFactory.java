package com.ixtanex.fdp.feed.queues.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queues.FdpQueueFeed;
import com.ixtanex.fdp.feed.queues.FdpQueueFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

/**
 * ServiceFactory is the abstraction for constructing Service objects (which use the FeedModel objects)
 * 
 */
public class FdpQueueServiceFactory extends ServiceFactory<FdpQueueService> {

    /**
     * createService constructs a service object of type EntryServiceBase.
     * 
     * @param feedManager
     * @param manager 
     */
    @Override
    public FdpQueueService createService(FeedManager feedManager, ServiceManager manager) {
        
        // The feed factory is registered before the feed is looked up by name below.
        feedManager.registerFeedFactory(new FdpQueueFeedFactory());
        FdpQueueFeed f = (FdpQueueFeed) feedManager.getFeed("queues");
        // The model and the service are built on the same feed instance.
        return new FdpQueueService(f, new FdpQueueModel(f), manager);
    }

}
