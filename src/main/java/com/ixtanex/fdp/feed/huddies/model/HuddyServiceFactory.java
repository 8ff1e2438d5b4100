/*
 * Builds the huddy service by registering the huddy feed factory, fetching the "huddies" feed from
 * the feed manager and wiring it to a new HuddyModel.
 */
package com.ixtanex.fdp.feed.huddies.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.huddies.HuddyFeed;
import com.ixtanex.fdp.feed.huddies.HuddyFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class HuddyServiceFactory extends ServiceFactory<HuddyService>
  {

    @Override
    public HuddyService createService(final FeedManager feedManager, final ServiceManager serviceManager)
      {
        // Registering comes before getFeed so the manager has this factory when the feed is
        // requested by name.
        feedManager.registerFeedFactory(new HuddyFeedFactory());
        final HuddyFeed feed = (HuddyFeed) feedManager.getFeed("huddies");
        return new HuddyService(feed, new HuddyModel(feed), serviceManager);
      }

  }
