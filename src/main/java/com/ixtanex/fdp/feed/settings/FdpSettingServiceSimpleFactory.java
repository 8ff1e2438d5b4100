/*
 * Plugs the settings service into the service framework by returning the shared
 * FdpSettingServiceSimple. The feedManager and serviceManager arguments are ignored, because
 * getInstance gets its own.
 */
package com.ixtanex.fdp.feed.settings;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.settings.model.FdpSettingService;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpSettingServiceSimpleFactory extends ServiceFactory<FdpSettingService> {

    @Override
    public FdpSettingService createService(FeedManager feedManager, ServiceManager serviceManager) {
        return FdpSettingServiceSimple.getInstance();
    }

}
