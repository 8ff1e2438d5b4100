/*
 * Creates queue logout reason feeds for the feed manager under the table name, which is also the
 * name the feed reports.
 */
package com.ixtanex.fdp.feed.queuelogoutreasons;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class QueueLogoutReasonFeedFactory implements FeedFactory<QueueLogoutReasonFeed> {

	@Override
	public String getFeedName() {
		return QueueLogoutReasonDBHelper.tableName;
	}

	@Override
	public QueueLogoutReasonFeed newInstance(FeedManager feedManager,
			Context context, ServiceManager sm) {
		return new QueueLogoutReasonFeed(feedManager, context, sm);
	}

}
