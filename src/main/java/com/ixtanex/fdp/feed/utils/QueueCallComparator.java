/*
 * Orders queue calls so that untaken calls come before taken ones, and within each group the most
 * recently started call comes first.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.fdp.feed.queue_call.IFdpQueueCall;

import java.util.Comparator;

public class QueueCallComparator implements Comparator<IFdpQueueCall> {

	@Override
	public int compare(IFdpQueueCall q1, IFdpQueueCall q2) {
		int result = -1;
		if (q1.getTaken() != q2.getTaken()) {
			if (!q1.getTaken()) {
				result = -1;
			} else {
				result = 1;
			}
		} else {
			// A later start time compares as smaller, which gives newest-first order.
			if (q1.getStartedAt() > q2.getStartedAt()) {
				result = -1;
			} else if (q1.getStartedAt() < q2.getStartedAt()) {
				result = 1;
			} else {
				result = 0;
			}
		}
		return result;
	}

}
