/*
 * Bridges a generic feed reader to a FeedUpdateListener, so that each change notification becomes
 * onUpdate carrying the name given at construction.
 */
package com.ixtanex.update.listeners;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.feed.FeedReaderListenerAdapter;

public class FeedReaderListenerAdapterBase extends
		FeedReaderListenerAdapter<FeedEntryBase> {

	private final FeedUpdateListener listener;
	private final String name;

	public FeedReaderListenerAdapterBase(FeedUpdateListener listener, String name) {
		this.listener = listener;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	protected void onChanged() {
		listener.onUpdate(name);
	}

	public void unregister() {
		// Does nothing while the inherited service is null.
		if (service != null)
			service.removeUpdateListener(this);
	}

	@Override
	public void onSource(long source) {

	}

}
