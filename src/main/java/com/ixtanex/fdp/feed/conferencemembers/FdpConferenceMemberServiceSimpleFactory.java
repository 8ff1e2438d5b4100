/*
 * Hands out the shared FdpConferenceMemberServiceSimple; the feedManager and serviceManager
 * arguments are not used, because getInstance takes its managers from the application.
 */
package com.ixtanex.fdp.feed.conferencemembers;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpConferenceMemberServiceSimpleFactory extends ServiceFactory<FdpConferenceMemberServiceSimple> {

    @Override
    public FdpConferenceMemberServiceSimple createService(FeedManager feedManager, ServiceManager serviceManager) {
        return FdpConferenceMemberServiceSimple.getInstance();
    }

}
