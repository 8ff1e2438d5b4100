/*
 * Service factory that always returns the shared MycallServiceSimple instance and ignores the
 * managers passed to it.
 */
package com.ixtanex.fdp.feed.mycalls;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.mycalls.model.MycallService;
import com.ixtanex.fdp.service.ServiceFactory;

public class MycallServiceSimpleFactory extends ServiceFactory<MycallService> {

    @Override
    public MycallService createService(FeedManager feedManager, ServiceManager serviceManager) {
        return MycallServiceSimple.getInstance();
    }
}
