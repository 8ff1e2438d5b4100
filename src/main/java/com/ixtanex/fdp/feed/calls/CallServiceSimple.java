/*
 * Shared call service built on first use. The first getInstance call registers a CallFeedFactory,
 * fetches the "calls" feed and wraps it with a new CallModel, and later calls return that same
 * object. Permission checks are handed to the call details service, which is looked up the first
 * time it is needed.
 */
package com.ixtanex.fdp.feed.calls;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.calldetails.model.CallDetailService;
import com.ixtanex.fdp.feed.calls.model.CallModel;
import com.ixtanex.fdp.feed.calls.model.CallService;
import com.ixtanex.meta.MetaPID;

public class CallServiceSimple extends CallService
{
    private static CallServiceSimple instance = null;

    public static CallServiceSimple getInstance()
    {
        if (instance == null)
        {
            final FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
            feedManager.registerFeedFactory(new CallFeedFactory());
            final CallFeed feed = (CallFeed) feedManager.getFeed("calls");

            instance = new CallServiceSimple(feed, HUDmApplication.getInstance().getServiceManager());
        }
        return instance;
    }

    private CallDetailService detailService;

    public CallServiceSimple(final CallFeed feed, final ServiceManager manager)
    {
        super(feed, new CallModel(feed), manager);
    }

    @Override
    public long getPermissions(final MetaPID pid)
    {
        if (detailService == null)
        {
            // Looked up once and cached; if getService returns null, the cast still succeeds and
            // the next line throws NullPointerException.
            detailService = (CallDetailService) manager.getService("calldetails");
        }
        return detailService.getPermissions(pid);
    }
}
