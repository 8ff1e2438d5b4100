/*
 * Registers the fdpImage feed factory, looks up the feed by its name, and returns an
 * FdpImageServiceSimple over a new FdpImageModel. Callers see the result only as an
 * FdpImageService.
 */
package com.ixtanex.fdp.feed.fdpimage;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.fdpimage.model.FdpImageModel;
import com.ixtanex.fdp.feed.fdpimage.model.FdpImageService;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpImageServiceSimpleFactory extends ServiceFactory<FdpImageService> {

    @Override
    public FdpImageService createService(FeedManager feedManager, ServiceManager serviceManager) {
        feedManager.registerFeedFactory(new FdpImageFeedFactory());
        FdpImageFeed feed = (FdpImageFeed) feedManager.getFeed("fdpImage");
        return new FdpImageServiceSimple(feed, new FdpImageModel(feed), serviceManager);
    }

}
