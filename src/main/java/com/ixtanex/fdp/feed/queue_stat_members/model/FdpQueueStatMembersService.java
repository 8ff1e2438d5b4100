/*
 * Gives typed lookups of queue stat members by PID or by id and source, and marks the service and
 * its sources as runtime.
 */
package com.ixtanex.fdp.feed.queue_stat_members.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_stat_members.FdpQueueStatMembersEntry;
import com.ixtanex.fdp.feed.queue_stat_members.FdpQueueStatMembersFeed;
import com.ixtanex.fdp.feed.queue_stat_members.IFdpQueueStatMembers;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatMembersService extends EntryServiceBase<FdpQueueStatMembersEntry, FdpQueueStatMembersModel, FdpQueueStatMembersFeed> {

	public FdpQueueStatMembersService(FdpQueueStatMembersFeed feed, FdpQueueStatMembersModel model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}
	
	public IFdpQueueStatMembers getFdpQueueStatMembers(MetaPID pid) {
		return getModel().getEntry(pid);
	}
	
	public IFdpQueueStatMembers getFdpQueueStatMembers(long id, long srcId) {
		// The PID takes the source first and the id second, the reverse of this method's parameter
		// order.
		return getFdpQueueStatMembers(FeedIdFactory.createPID(srcId, id));
	}

	@Override
	public String getName() {
		// This name must match the feed name the factory looks up.
		return "queue_stat_members";
	}

	@Override
	public boolean isDataSourceRuntime(long srcId) {
		return feed.isDataSourceRuntime(srcId);
	}
	
	@Override
	public boolean isRuntime() {
		// Runtime for the service as a whole, while a single source asks the feed.
		return true;
	}
	
}
