/*
 * Builds the simple queue service in three steps. It registers the queue feed factory, fetches the
 * "queues" feed, then wraps the feed in a new FdpQueueModel and hands both to
 * FdpQueueServiceSimple.
 */
package com.ixtanex.fdp.feed.queues;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queues.model.FdpQueueModel;
import com.ixtanex.fdp.feed.queues.model.FdpQueueService;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpQueueServiceSimpleFactory extends ServiceFactory<FdpQueueService> {

  @Override
  public FdpQueueService createService(
      FeedManager feedManager, ServiceManager manager) {
    // The factory is registered before getFeed asks for a feed under the same name.
    feedManager.registerFeedFactory(new FdpQueueFeedFactory());
    // The result is cast to FdpQueueFeed, so a different feed under this name throws
    // ClassCastException.
    FdpQueueFeed feed = (FdpQueueFeed) feedManager.getFeed("queues");
    return new FdpQueueServiceSimple(feed, new FdpQueueModel(feed), manager);
  }

}
