/*
 * Ignores its arguments and returns the shared FdpServerServiceSimple, so every call yields the
 * same service built from HUDmApplication's managers.
 */
package com.ixtanex.fdp.feed.server.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpServerServiceSimpleFactory extends ServiceFactory<FdpServerService> {

    @Override
    public FdpServerService createService(FeedManager feedManager, ServiceManager serviceManager) {
		return FdpServerServiceSimple.getInstance();
	}
}
