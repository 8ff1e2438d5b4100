/*
 * Wraps queue member statistic feed entries as IFdpQueueMemberStatistic objects and supplies a
 * shared null object for absent entries. On each push or delete, it first notifies the statistic
 * listener held by the parent queue member model. It then lets the base model do its own handling.
 * The parent model must therefore be an FdpQueueMemberModel, set before any feed event arrives.
 */
package com.ixtanex.fdp.feed.queue_members_stat.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberModel;
import com.ixtanex.fdp.feed.queue_members_stat.FdpQueueMemberStatistic;
import com.ixtanex.fdp.feed.queue_members_stat.FdpQueueMemberStatisticEntry;
import com.ixtanex.fdp.feed.queue_members_stat.FdpQueueMemberStatisticFeed;
import com.ixtanex.fdp.feed.queue_members_stat.IFdpQueueMemberStatistic;
import com.ixtanex.fdp.feed.queue_members_stat.NullFdpQueueMemberStatistic;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

/**
 * Model for Fdp Queue Member Statistic entries.
 */
public class FdpQueueMemberStatisticModel extends FeedModelBase<FdpQueueMemberStatisticEntry, IFdpQueueMemberStatistic> {
	
	/**
	 * The feed is cast to FdpQueueMemberStatisticFeed, so passing any other feed type fails with
	 * ClassCastException.
	 */
	public FdpQueueMemberStatisticModel(Feed<?> feed) {
		super((FdpQueueMemberStatisticFeed)feed);
	}

	@Override
	public IFdpQueueMemberStatistic createEntry(FdpQueueMemberStatisticEntry entry) {
		return new FdpQueueMemberStatistic(entry);
	}
	
	@Override
	public IFdpQueueMemberStatistic getNullEntry () {
		return NullFdpQueueMemberStatistic.VALUE;
	}
	
	@Override
	public void onDelete(MetaPID pid) {
		FdpQueueMemberModel fdpQueueMemberModel = (FdpQueueMemberModel) parentModel;
		fdpQueueMemberModel.getFdpQueueMemberStatisticListener().onDeleteFdpQueueMemberStatistic(pid);
		
		super.onDelete(pid);
	}
	
	@Override
	public void onPushItem(MetaPID pid, FdpQueueMemberStatisticEntry entry) {
		FdpQueueMemberModel fdpQueueMemberModel = (FdpQueueMemberModel) parentModel;
		// The listener receives the wrapped entry from getOrCreateEntry rather than the raw feed
		// entry.
		fdpQueueMemberModel.getFdpQueueMemberStatisticListener().onPushFdpQueueMemberStatistic(pid, getOrCreateEntry(entry));
		
		super.onPushItem(pid, entry);
	}
}
