/*
 * Builds the simple queue call service: registers the queue_call feed factory, fetches that feed
 * by the same name and wraps it in a model. It passes HUDmApplication's service manager rather
 * than the serviceManager argument.
 */
package com.ixtanex.fdp.feed.queue_call;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_call.model.FdpQueueCallModel;
import com.ixtanex.fdp.feed.queue_call.model.FdpQueueCallServiceFactory;

public class FdpQueueCallServiceSimpleFactory extends FdpQueueCallServiceFactory {
    @Override
    public FdpQueueCallServiceSimple createService(FeedManager feedManager, ServiceManager serviceManager) {
        feedManager.registerFeedFactory(new FdpQueueCallFeedFactory());//don't forget to register
        FdpQueueCallFeed feed = (FdpQueueCallFeed) feedManager.getFeed("queue_call");
        FdpQueueCallModel model = new FdpQueueCallModel(feed);
        return new FdpQueueCallServiceSimple(feed, model, HUDmApplication.getInstance().getServiceManager());
    }
}
