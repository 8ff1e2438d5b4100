/*
 * Service factory that ignores both manager arguments and returns the shared
 * QueueMessageServiceSimple, so every createService call yields the same object.
 */
package com.ixtanex.fdp.feed.queuemessages;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuemessages.model.FdpQueueMessageService;
import com.ixtanex.fdp.service.ServiceFactory;

public class QueueMessageServiceSimpleFactory extends ServiceFactory<FdpQueueMessageService> {

	@Override
	public FdpQueueMessageService createService(FeedManager feedManager, ServiceManager serviceManager) {
		return QueueMessageServiceSimple.getInstance();
	}
}
