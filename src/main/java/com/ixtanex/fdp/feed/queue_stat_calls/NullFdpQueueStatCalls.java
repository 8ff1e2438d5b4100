/*
 * Null object for queue call statistics. One shared instance returns zero for every statistic, the
 * default PID as its id, null as its entry and true from isNull, so callers can read values
 * without null checks and use isNull to tell it apart from real data.
 */
package com.ixtanex.fdp.feed.queue_stat_calls;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpQueueStatCalls extends IEntryBase<FdpQueueStatCallsEntry> implements IFdpQueueStatCalls {
	public static NullFdpQueueStatCalls VALUE = new NullFdpQueueStatCalls();

	@Override
	public int getAbandon() {
		return 0;
	}

	@Override
	public int getAbandonPercent() {
		return 0;
	}

	@Override
	public int getActive() {
		return 0;
	}

	@Override
	public int getAvgTalk() {
		return 0;
	}

	@Override
	public int getCompleted() {
		return 0;
	}

	@Override
	public int getCompletedPercent() {
		return 0;
	}

	@Override
	public int getCompletedSla() {
		return 0;
	}

	@Override
	public int getCompletedSlaPercent() {
		return 0;
	}

	@Override 
	public FdpQueueStatCallsEntry getEntry(){return null;}

	@Override
	public int getEsa() {
		return 0;
	}

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public long getResetTime() {
		return 0;
	}

	@Override
	public int getTta() {
		return 0;
	}

	@Override
	public int getWaiting() {
		return 0;
	}

	@Override
	public boolean isNull() {
		return true;
	}

}
