/*
 * Orders queues by name, ignoring case, through the shared name comparison.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.fdp.feed.queues.IFdpQueue;

import java.util.Comparator;

public class FdpQueueComparator implements Comparator<IFdpQueue>{

	@Override
	public int compare(IFdpQueue q1, IFdpQueue q2) {
			return EntryUtils.compareByName(q1.getName(), q2.getName());
	}

}
