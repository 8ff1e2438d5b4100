/*
 * Exposes queue member statistic entries by PID, or by id and source id, reading them from the
 * model it was given. It reports itself as a runtime service and leaves per-source runtime checks
 * to the feed.
 */
package com.ixtanex.fdp.feed.queue_members_stat.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_members_stat.FdpQueueMemberStatisticEntry;
import com.ixtanex.fdp.feed.queue_members_stat.FdpQueueMemberStatisticFeed;
import com.ixtanex.fdp.feed.queue_members_stat.IFdpQueueMemberStatistic;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

/**
 * Service for queue's Member Statistic entries.
 */
public class FdpQueueMemberStatisticService extends EntryServiceBase<FdpQueueMemberStatisticEntry, FdpQueueMemberStatisticModel, FdpQueueMemberStatisticFeed> {
	public FdpQueueMemberStatisticService(FdpQueueMemberStatisticFeed fdpQueueMemberStatisticFeed, FdpQueueMemberStatisticModel model, ServiceManager manager) {
		super(fdpQueueMemberStatisticFeed, model, manager);
	}
	
	public IFdpQueueMemberStatistic getFdpQueueMemberStatistic (MetaPID pid) {
		return getModel().getEntry(pid);
	}
	
	/**
	 * The arguments reach createPID in swapped order, source id first: for id 7 and srcId 3 it
	 * calls createPID(3, 7).
	 */
	public IFdpQueueMemberStatistic getFdpQueueMemberStatistic (long id, long srcId) {
		return getFdpQueueMemberStatistic(FeedIdFactory.createPID(srcId, id));
	}

	@Override
	public String getName() {
		// This is the same name the service factory uses to look up the feed.
		return "queue_members_stat";
	}

	@Override
	public boolean isRuntime() {
		return true;
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		return feed.isDataSourceRuntime(sourceId);
	}
}
