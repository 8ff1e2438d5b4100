/*
 * Asks a provider for its synchronizer and casts it unchecked; one that does not implement
 * AndroidClientSynchronizer fails with ClassCastException at the cast.
 */
package com.ixtanex.fdp.xef0001;

import com.ixtanex.fdp.feed.FeedEntryBase;

public class AndroidClientSynchronizerFactory {
	@SuppressWarnings("unchecked")
	public static AndroidClientSynchronizer<FeedEntryBase> createSynchronizer(AndroidClientDataProvider<?> provider) {
		return (AndroidClientSynchronizer<FeedEntryBase>) provider.createSynchronizer();
	}
}
