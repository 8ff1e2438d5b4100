/*
 * Creates FdpSettingFeed instances for the feed manager. getFeedName returns "settings", the same
 * name FdpSettingServiceSimple later passes to getFeed.
 */
package com.ixtanex.fdp.feed.settings;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpSettingFeedFactory implements FeedFactory<FdpSettingFeed> {

    @Override
    public String getFeedName() {
        return "settings";
    }

    @Override
    public FdpSettingFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        return new FdpSettingFeed(feedManager, context, serviceManager);
    }

}
