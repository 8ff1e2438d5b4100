/*
 * Factory the feed manager uses to build the ringtone-data feed; the name it reports matches the
 * name the service factory passes to getFeed.
 */
package com.ixtanex.fdp.feed.ringtones.data;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class RingtoneDataFeedFactory implements FeedFactory<RingtoneDataFeed> {
    @Override
    public String getFeedName() {
        return "ringtone_data";
    }

    @Override
    public RingtoneDataFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        return new RingtoneDataFeed(feedManager, context, serviceManager);
    }
}
