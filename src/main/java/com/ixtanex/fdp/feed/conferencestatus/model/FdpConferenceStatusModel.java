/*
 * Wraps conference-status feed entries as IFdpConferenceStatus objects for the shared model base.
 * It forwards each push or delete to the parent conference model's status listener before the base
 * class handles it. The parent is cast to FdpConferenceModel, so any other parent type throws
 * ClassCastException on push or delete.
 */
package com.ixtanex.fdp.feed.conferencestatus.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceModel;
import com.ixtanex.fdp.feed.conferencestatus.FdpConferenceStatus;
import com.ixtanex.fdp.feed.conferencestatus.FdpConferenceStatusEntry;
import com.ixtanex.fdp.feed.conferencestatus.FdpConferenceStatusFeed;
import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.fdp.feed.conferencestatus.NullFdpConferenceStatus;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class FdpConferenceStatusModel extends FeedModelBase<FdpConferenceStatusEntry, IFdpConferenceStatus>
{
	public FdpConferenceStatusModel(Feed<?> feed)
	{
		// The cast requires a FdpConferenceStatusFeed, and any other Feed type throws
		// ClassCastException during construction.
		super((FdpConferenceStatusFeed)feed);
	}

	@Override
	public IFdpConferenceStatus createEntry(FdpConferenceStatusEntry entry)
	{
        return new FdpConferenceStatus((entry));
	}

	@Override
	public IFdpConferenceStatus getNullEntry()
	{
		return NullFdpConferenceStatus.VALUE;
    }

	@Override
	public void onDelete(MetaPID id)
	{
		FdpConferenceModel ms = (FdpConferenceModel) parentModel;
		// The listener is notified first, and the base-class delete runs only after it returns.
		ms.getFdpConferenceStatusListener().onDeleteFdpConferenceStatus(id);
		super.onDelete(id);
	}

	@Override
	public void onPushItem(MetaPID id, FdpConferenceStatusEntry entry)
	{
		FdpConferenceModel ms = (FdpConferenceModel) parentModel;
		// getOrCreateEntry supplies the IFdpConferenceStatus handed to the listener, and the
		// base-class push runs only after the listener returns.
		ms.getFdpConferenceStatusListener().onPushFdpConferenceStatus(id, getOrCreateEntry(entry));
		super.onPushItem(id, entry);
	}
}
