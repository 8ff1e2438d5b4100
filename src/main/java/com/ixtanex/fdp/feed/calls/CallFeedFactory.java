/*
 * Creates CallFeed instances for the feed manager under the name "calls", the same name
 * CallServiceSimple uses to fetch the feed after registering this factory.
 */
package com.ixtanex.fdp.feed.calls;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class CallFeedFactory implements FeedFactory<CallFeed>
{
    @Override
    public String getFeedName()
    {
        return "calls";
    }

    @Override
    public CallFeed newInstance(final FeedManager manager, final Context context, final ServiceManager serviceManager)
    {
        return new CallFeed(manager, context, serviceManager);
    }
}
