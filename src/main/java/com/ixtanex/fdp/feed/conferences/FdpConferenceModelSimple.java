/*
 * Conference model that orders entries with a comparator keyed on this client's server number. It
 * falls back to Integer.MAX_VALUE when no server id is known. Any error while sorting is logged
 * and the list is left unsorted rather than thrown to the caller.
 */
package com.ixtanex.fdp.feed.conferences;

import com.ixtanex.Log;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceModel;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.util.HUDUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class FdpConferenceModelSimple extends FdpConferenceModel
{

	public FdpConferenceModelSimple( final Feed<?> feed )
	{
		super( feed );
	}

	@Override
	protected void sortEntries( final LinkedList<IFdpConference> entryCollection )
	{
		try
		{
			String serverId = MeServiceSimple.getInstance().getServerId();
			// Stays Integer.MAX_VALUE when the server id is blank.
			int serverNumber = Integer.MAX_VALUE;

			if ( !HUDUtils.isBlank( serverId ) )
			{
				// A non-numeric server id throws NumberFormatException here, which the catch below
				// logs, skipping the sort.
				serverNumber = Integer.parseInt( serverId );
			}

			final Comparator<IFdpConference> fdpConferenceComparator = EntryUtils.getFdpConferenceComparator( serverNumber );
			// Holds the comparator's lock so sorts using this comparator object do not run at the
			// same time.
			synchronized( fdpConferenceComparator )
			{
				Collections.sort( entryCollection, fdpConferenceComparator );
			}
		}
		catch ( Throwable t )
		{
			// Catches Throwable, so even errors leave the list in its previous order instead of
			// stopping the caller.
			Log.e( "FdpConferenceModelSimple", "Unable to sort conferences", t );
		}
	}
}
