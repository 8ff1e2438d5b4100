/*
 * Adapts the mycall detail feed into model entries, each wrapped as a MycallDetail, with a shared
 * null detail for missing entries. On a delete or a push it first tells the detail listener held
 * by the parent mycall model, then passes the event on to the base model.
 */
package com.ixtanex.fdp.feed.mycalldetails.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.mycalldetails.IMycallDetail;
import com.ixtanex.fdp.feed.mycalldetails.MycallDetail;
import com.ixtanex.fdp.feed.mycalldetails.MycallDetailEntry;
import com.ixtanex.fdp.feed.mycalldetails.MycallDetailFeed;
import com.ixtanex.fdp.feed.mycalldetails.NullMycallDetail;
import com.ixtanex.fdp.feed.mycalls.model.MycallModel;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class MycallDetailModel extends FeedModelBase<MycallDetailEntry, IMycallDetail>
{
	public MycallDetailModel (Feed<?> feed)
	{
		// Any feed that is not a MycallDetailFeed fails this cast with a ClassCastException.
		super((MycallDetailFeed) feed);
	}

	@Override
	public IMycallDetail createEntry (MycallDetailEntry entry)
	{
		return new MycallDetail(entry);
	}

	@Override
	public IMycallDetail getNullEntry()
	{
		return NullMycallDetail.VALUE;
	}

	@Override
	public void onDelete (MetaPID pid)
	{
		// parentModel must be a MycallModel, or this cast throws.
		MycallModel model = (MycallModel) parentModel;
		// The listener is notified before super.onDelete runs, so it sees the event first.
		model.getMycallDetailListener().onDeleteMycallDetail(pid);
		super.onDelete(pid);
	}

	@Override
	public void onPushItem (MetaPID pid, MycallDetailEntry i)
	{
		MycallModel model = (MycallModel) parentModel;
		model.getMycallDetailListener().onPushMycallDetail(pid, getOrCreateEntry(i));
		super.onPushItem(pid, i);
	}
}
