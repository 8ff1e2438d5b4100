/*
 * Orders recent-talk items by timestamp, so a later timestamp sorts before an earlier one and
 * equal timestamps compare as a tie.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.fdp.feed.recent_talks.IRecentTalks;

import java.util.Comparator;

public class RecentTalksComparator implements Comparator<IRecentTalks> {
	
	@Override
	public int compare(IRecentTalks rt1, IRecentTalks rt2) {
		long send1= rt1.getTimestamp();
		long send2= rt2.getTimestamp();
		
		// newest first
		return send1>send2?-1:(send1<send2?1:0);
	}

}
