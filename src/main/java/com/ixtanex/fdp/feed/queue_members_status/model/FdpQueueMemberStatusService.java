/*
 * Service that looks up queue member status entries in its model by MetaPID or by an id pair and
 * registers under the name "queue_members_status". It always reports itself as runtime and defers
 * the per-source runtime check to its feed.
 */
package com.ixtanex.fdp.feed.queue_members_status.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_members_status.FdpQueueMemberStatusEntry;
import com.ixtanex.fdp.feed.queue_members_status.FdpQueueMemberStatusFeed;
import com.ixtanex.fdp.feed.queue_members_status.IFdpQueueMemberStatus;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberStatusService extends EntryServiceBase<FdpQueueMemberStatusEntry, FdpQueueMemberStatusModel, FdpQueueMemberStatusFeed> {

	public FdpQueueMemberStatusService(final FdpQueueMemberStatusFeed feed, final FdpQueueMemberStatusModel model, final ServiceManager serviceManager){
		super(feed, model, serviceManager);
	}

	public IFdpQueueMemberStatus getFdpQueueMemberStatus(final MetaPID entryId){
		return getModel().getEntry(entryId);
	}

	public IFdpQueueMemberStatus getFdpQueueMemberStatus(final long id, final long sourceId){
		// The arguments are swapped on the way in, with the source first:
		// getFdpQueueMemberStatus(5, 2) looks up createPID(2, 5).
		return getFdpQueueMemberStatus(FeedIdFactory.createPID(sourceId, id));
	}

	@Override
	public String getName() {
		return "queue_members_status";
	}

	@Override
	public boolean isRuntime() {
		// Returns true whatever the source, while isDataSourceRuntime answers per source.
		return true;
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		return feed.isDataSourceRuntime(sourceId);
	}
}
