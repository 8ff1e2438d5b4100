/*
 * Lets the feed manager create the "me" feed. The name matches MeFeed.getName, and each
 * newInstance call builds a new MeFeed.
 */
package com.ixtanex.fdp.feed.me;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class MeFeedFactory implements FeedFactory<MeFeed> {

  @Override
  public String getFeedName() {
    return "me";
  }

  @Override
  public MeFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
    return new MeFeed(feedManager, context, serviceManager);
  }
}
