/*
 * Callback interface for recent talk entries being added or deleted, each given the entry's id and
 * the entry itself.
 */
package com.ixtanex.fdp.feed.recent_talks;

import com.ixtanex.meta.MetaPID;

public interface RecentTalksListener {
	
	void onDeleteRecentTalk(MetaPID msgId, RecentTalksEntry recentTalks);

	void onNewRecentTalk(MetaPID metaPID, RecentTalksEntry resentTalkEntry);

}
