/*
 * Feed factory registered under the name "fdpImage". Each newInstance call builds a fresh
 * FdpImageFeed from the given manager, context and service manager.
 */
package com.ixtanex.fdp.feed.fdpimage;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpImageFeedFactory implements FeedFactory<FdpImageFeed> {

    @Override
    public String getFeedName() {
        return "fdpImage";
    }

    @Override
    public FdpImageFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        return new FdpImageFeed(feedManager, context, serviceManager);
    }

}
