package com.ixtanex.fdp.feed.mycalls;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

/**
 * The name must match MycallFeed.getName(), which also returns "mycalls".
 */
public class MycallFeedFactory implements FeedFactory<MycallFeed> {
    @Override public String getFeedName() {
        return "mycalls";
    }

    @Override public MycallFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        return new MycallFeed(feedManager, context, serviceManager);
    }
}
