/*
 * Hands out the shared CallServiceSimple and ignores both arguments; the instance takes its feed
 * and service managers from HUDmApplication instead.
 */
package com.ixtanex.fdp.feed.calls;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.calls.model.CallService;
import com.ixtanex.fdp.service.ServiceFactory;

public class CallServiceSimpleFactory extends ServiceFactory<CallService>
{
    @Override
    public CallService createService(final FeedManager feedManager, final ServiceManager manager)
    {
        return CallServiceSimple.getInstance();
    }
}
