/*
 * Picks the provider from the helper: with no DBHelper, a real-time provider over a new
 * AndroidRTClientDataStore; otherwise the DB-backed provider over that helper.
 */
package com.ixtanex.fdp.xef0001;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.fdp.feed.FeedEntryBase;

public class AndroidDataProviderFactory {
	public static AndroidClientDataProvider<FeedEntryBase> createDataProvider(
			DBHelper<FeedEntryBase> helper) {

		return helper==null?new AndroidRTClientDataProvider<FeedEntryBase>(new AndroidRTClientDataStore<FeedEntryBase>()):new AndroidDBClientDataProvider<FeedEntryBase>(helper);
	}
}
