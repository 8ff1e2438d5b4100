/*
 * Read-only contract for one queue's call statistics, implemented by the live wrapper and by the
 * null object, which returns zero for every value.
 */
package com.ixtanex.fdp.feed.queue_stat_calls;

import com.ixtanex.fdp.model.IEntry;

public interface IFdpQueueStatCalls extends IEntry<FdpQueueStatCallsEntry> {

	int getAbandon();

	int getAbandonPercent();

	int getActive();

	int getAvgTalk();

	int getCompleted();

	int getCompletedPercent();

	int getCompletedSla();

	int getCompletedSlaPercent();

	int getEsa();

	long getResetTime();

	int getTta();

	int getWaiting();

}
