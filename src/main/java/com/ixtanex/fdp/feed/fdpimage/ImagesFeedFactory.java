/*
 * Feed factory under the name "images". Each newInstance call creates a new ImageFeed, which this
 * package can build through ImageFeed's protected constructor.
 */
package com.ixtanex.fdp.feed.fdpimage;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class ImagesFeedFactory implements FeedFactory<ImageFeed> {

    @Override
    public String getFeedName() {
        return "images";
    }

    @Override
    public ImageFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        return new ImageFeed(feedManager, context, serviceManager);
    }

}
