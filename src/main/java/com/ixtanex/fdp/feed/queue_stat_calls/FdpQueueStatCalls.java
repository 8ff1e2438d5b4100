/*
 * Read-only view over one FdpQueueStatCallsEntry, in which each statistic getter returns the
 * matching field of the wrapped entry unchanged. isNull returns false, and that sets it apart from
 * NullFdpQueueStatCalls, which stands in for entries that are absent. The wrapper keeps a
 * reference to the entry set in the constructor, so later setter calls on that entry show through
 * these getters.
 */
package com.ixtanex.fdp.feed.queue_stat_calls;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatCalls extends IEntryBase<FdpQueueStatCallsEntry> implements IFdpQueueStatCalls {

	public FdpQueueStatCalls(FdpQueueStatCallsEntry entry) {
		// There is no null check here: with a null entry, getEntry returns null and each of the
		// other getters throws NullPointerException.
		super.entry = entry;
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getAbandon()
	 */
	@Override
	public int getAbandon() {
		return entry.getAbandon();
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getAbandonPercent()
	 */
	@Override
	public int getAbandonPercent() {
		// The percentage is returned exactly as stored and is not worked out here from the abandon
		// and completed counts.
		return entry.getAbandonPercent();
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getActive()
	 */
	@Override
	public int getActive() {
		return entry.getActive();
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getAvgTalk()
	 */
	@Override
	public int getAvgTalk() {
		return entry.getAvgTalk();
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getCompleted()
	 */
	@Override
	public int getCompleted() {
		return entry.getCompleted();
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getCompletedPercent()
	 */
	@Override
	public int getCompletedPercent() {
		return entry.getCompletedPercent();
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getCompletedSla()
	 */
	@Override
	public int getCompletedSla() {
		return entry.getCompletedSla();
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getCompletedSlaPercent()
	 */
	@Override
	public int getCompletedSlaPercent() {
		return entry.getCompletedSlaPercent();
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getEntry()
	 */
	@Override
	public FdpQueueStatCallsEntry getEntry() {
		// Returns the same object the wrapper was built with, so changes made through its setters
		// also change what this view reports.
		return entry;
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getEsa()
	 */
	@Override
	public int getEsa() {
		return entry.getEsa();
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getId()
	 */
	@Override
	public MetaPID getId() {
		return entry.getId();
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getResetTime()
	 */
	@Override
	public long getResetTime() {
		// This is the only long-valued statistic, in line with the BIGINT column and the readLong
		// reader in the feed.
		return entry.getResetTime();
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getTta()
	 */
	@Override
	public int getTta() {
		return entry.getTta();
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls#getWaiting()
	 */
	@Override
	public int getWaiting() {
		return entry.getWaiting();
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.model.IEntry#isNull()
	 */
	@Override
	public boolean isNull() {
		// Callers tell real entries from the null object by this flag.
		return false;
	}
}
