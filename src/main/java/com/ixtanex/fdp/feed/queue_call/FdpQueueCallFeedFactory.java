/*
 * Factory that builds the queue_call feed: getFeedName returns the same name
 * FdpQueueCallFeed.getName reports, and newInstance passes its three arguments straight to the
 * feed constructor.
 */
package com.ixtanex.fdp.feed.queue_call;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpQueueCallFeedFactory implements FeedFactory<FdpQueueCallFeed> {

        @Override
        public String getFeedName() {
            return "queue_call";
        }


        @Override
        public FdpQueueCallFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
            return new FdpQueueCallFeed(feedManager, context, serviceManager);
        }

    }
