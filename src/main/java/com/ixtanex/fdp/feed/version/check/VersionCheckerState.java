package com.ixtanex.fdp.feed.version.check;

import com.ixtanex.fdp.feed.Feed;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * One mode of version checking. VersionCheck passes syncing, cancelling and slice changes to
 * whichever mode is current.
 */
public interface VersionCheckerState {

	/**
	 * Synchronize the versions.
	 * 
	 * @param feeds
	 *            version to check
	 * @param changedFeeds
	 *            out parameter contains changed feeds
	 * @return true if timestamp has been changed
	 * @throws IOException
	 */
	boolean syncVersion(Collection<Feed<?>> feeds, List<Feed<?>> changedFeeds) throws IOException;

	/**
	 * Aborts the request in progress, if there is one.
	 */
	void cancel();

	VersionCheckerStates getType();

	void doActionChangeSlice();
}
