/*
 * A lazily built call-log service shared across the process. The first getInstance call registers
 * the call-log feed factory, fetches the "calllog" feed from the application's feed manager and
 * wires it to a CallLogModelSimple. Later calls return that same instance.
 */
package com.ixtanex.fdp.feed.calllog;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.calllog.model.CallLogService;

public class CallLogServiceSimple extends CallLogService {
	//#region Singleton instance
	private static CallLogServiceSimple instance = null;

	public static CallLogServiceSimple getInstance() {
		if (instance == null) {
			FeedManager feedManager = HUDmApplication.getInstance().getFeedManager(); 
			// Registration comes first so that getFeed below can resolve the name "calllog".
			feedManager.registerFeedFactory(new CallLogFeedFactory());
			CallLogFeed feed = (CallLogFeed) feedManager.getFeed("calllog");
			instance = new CallLogServiceSimple(feed, new CallLogModelSimple(feed), HUDmApplication.getInstance().getServiceManager());
		}

		return instance;
	}
	//#endregion Singleton instance
	
	//#region Initialization
	public CallLogServiceSimple(CallLogFeed callLogFeed, CallLogModelSimple callLogModel, ServiceManager serviceManager) {
		super(callLogFeed, callLogModel, serviceManager);
	}
	//#endregion Initialization
}
