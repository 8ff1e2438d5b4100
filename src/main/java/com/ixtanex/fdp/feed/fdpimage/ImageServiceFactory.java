/*
 * Registers the images feed factory, fetches the feed it creates under the name "images", and
 * returns an ImageService over a new ImageModel for that feed.
 */
package com.ixtanex.fdp.feed.fdpimage;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.service.ServiceFactory;

public class ImageServiceFactory extends ServiceFactory<ImageService> {

    @Override
    public ImageService createService(FeedManager feedManager, ServiceManager serviceManager) {
        feedManager.registerFeedFactory(new ImagesFeedFactory());
        ImageFeed feed = (ImageFeed) feedManager.getFeed("images");
        return new ImageService(feed, new ImageModel(feed), serviceManager);
    }

}
