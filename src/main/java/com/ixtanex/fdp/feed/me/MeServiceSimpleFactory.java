/*
 * Service factory whose createService returns the MeServiceSimple singleton and does not use the
 * managers passed to it.
 */
package com.ixtanex.fdp.feed.me;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.me.model.MeService;
import com.ixtanex.fdp.service.ServiceFactory;

public class MeServiceSimpleFactory extends ServiceFactory<MeService>
{
    @Override
    public MeService createService(FeedManager feedManager,ServiceManager manager)
    {
        return MeServiceSimple.getInstance();
    }

}
