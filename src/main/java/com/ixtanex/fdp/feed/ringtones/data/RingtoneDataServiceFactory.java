/*
 * Builds the ringtone-data service. It registers the feed factory, fetches the feed by the name
 * that factory reports, wraps it in a new model and passes both to the service. Each call
 * registers a new factory instance before the lookup.
 */
package com.ixtanex.fdp.feed.ringtones.data;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.service.ServiceFactory;

public class RingtoneDataServiceFactory extends ServiceFactory<RingtoneDataService> {
    @Override
    public RingtoneDataService createService(FeedManager feedManager, ServiceManager serviceManager) {
        feedManager.registerFeedFactory(new RingtoneDataFeedFactory());
        RingtoneDataFeed feed = (RingtoneDataFeed) feedManager.getFeed("ringtone_data");
        RingtoneDataModel model = new RingtoneDataModel(feed);
        return new RingtoneDataService(feed, model, serviceManager);
    }
}
