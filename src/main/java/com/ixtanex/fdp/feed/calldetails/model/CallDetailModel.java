/*
 * Keeps the model of call-detail entries: it wraps raw CallDetailEntry records as CallDetail
 * objects and uses the shared NullCallDetail.VALUE as its null entry. Deletes and pushes go to the
 * parent ContactModel's call-detail listener first, then to the base model's own handling.
 */
package com.ixtanex.fdp.feed.calldetails.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.calldetails.CallDetail;
import com.ixtanex.fdp.feed.calldetails.CallDetailEntry;
import com.ixtanex.fdp.feed.calldetails.CallDetailFeed;
import com.ixtanex.fdp.feed.calldetails.ICallDetail;
import com.ixtanex.fdp.feed.calldetails.NullCallDetail;
import com.ixtanex.fdp.feed.contacts.model.ContactModel;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class CallDetailModel extends FeedModelBase<CallDetailEntry, ICallDetail> {
	public CallDetailModel(Feed<?> feed) {
		super((CallDetailFeed)feed);
	}

	//#region callDetails Helpers
	@Override
	public ICallDetail createEntry(CallDetailEntry callDetailEntry) {
		return new CallDetail(callDetailEntry);
	}

	@Override
	public ICallDetail getNullEntry() {
		return NullCallDetail.VALUE;
	}
	//#endregion callDetails Helpers

	@Override
	public void onDelete(MetaPID pid) {
		// The parent model must be a ContactModel; any other parent makes this cast throw
		// ClassCastException.
		ContactModel contactModel = (ContactModel)parentModel;
		contactModel.getCallDetailListener().onDeleteCallDetail(pid);

		super.onDelete(pid);
	}

	@Override
	public void onPushItem(MetaPID pid, CallDetailEntry callDetailEntry) {
		ContactModel contactModel = (ContactModel)parentModel;
		// The listener runs before super.onPushItem, so it acts ahead of the base model's own
		// handling of the push.
		contactModel.getCallDetailListener().onPushCallDetail(pid, getOrCreateEntry(callDetailEntry));

		super.onPushItem(pid, callDetailEntry);
	}
}
