/*
 * Ignores its feed manager and service manager arguments and returns the CallLogServiceSimple
 * singleton, so every call yields the same service.
 */
package com.ixtanex.fdp.feed.calllog;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.calllog.model.CallLogService;
import com.ixtanex.fdp.service.ServiceFactory;

public class CallLogServiceSimpleFactory extends ServiceFactory<CallLogService> {
	@Override
	public CallLogService createService(FeedManager feedManager, ServiceManager serviceManager) {
		return CallLogServiceSimple.getInstance();
	}
}
