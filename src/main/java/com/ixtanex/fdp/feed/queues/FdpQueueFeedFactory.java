/*
 * Lets the feed manager create queue feeds on demand. The factory reports the name "queues", which
 * FdpQueueServiceSimpleFactory later passes to getFeed.
 */
package com.ixtanex.fdp.feed.queues;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpQueueFeedFactory implements FeedFactory<FdpQueueFeed> {

  @Override
  public String getFeedName() {
    return "queues";
  }

  @Override
  public FdpQueueFeed newInstance(FeedManager feedManager, Context context,
      ServiceManager serviceManager) {
    return new FdpQueueFeed(feedManager, context, serviceManager);
  }

}
