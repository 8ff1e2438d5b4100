/*
 * Abstract factory that builds an entry service from a feed manager and a service manager.
 */
package com.ixtanex.fdp.service;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.model.EntryServiceBase;

public abstract class ServiceFactory<E extends EntryServiceBase> {

    public abstract  E createService(FeedManager manager, ServiceManager serviceManager) ;

}
