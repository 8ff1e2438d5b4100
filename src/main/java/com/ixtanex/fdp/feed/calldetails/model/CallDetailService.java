/*
 * Serves call-detail lookups by PID or by an (id, sourceId) pair, and both are resolved through
 * the model. It reports itself as runtime and leaves per-source runtime checks to the feed.
 */
package com.ixtanex.fdp.feed.calldetails.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.calldetails.CallDetailEntry;
import com.ixtanex.fdp.feed.calldetails.CallDetailFeed;
import com.ixtanex.fdp.feed.calldetails.ICallDetail;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class CallDetailService extends EntryServiceBase<CallDetailEntry, CallDetailModel, CallDetailFeed> {
	public CallDetailService(CallDetailFeed callDetailFeed, CallDetailModel callDetailModel, ServiceManager serviceManager) {
		super(callDetailFeed, callDetailModel, serviceManager);
	}

	public ICallDetail getCallDetail(MetaPID callDetailId) {
		return getModel().getEntry(callDetailId);
	}

	public ICallDetail getCallDetail(long id, long sourceId) {
		// createPID gets the source first and the id second, the reverse of this method's
		// parameter order.
		return getCallDetail(FeedIdFactory.createPID(sourceId, id));
	}

	@Override
	public String getName() {
		return "calldetails";
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		return feed.isDataSourceRuntime(sourceId);
	}

	@Override
	public boolean isRuntime() {
		return true;
	}
}
