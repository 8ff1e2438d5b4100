/*
 * Model for fdp image entries that wraps each raw entry in an FdpImage and hands out NullFdpImage
 * for misses. Each delete and push goes first to the image listener of the parent ContactModel and
 * then to the base handling.
 */
package com.ixtanex.fdp.feed.fdpimage.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.contacts.model.ContactModel;
import com.ixtanex.fdp.feed.fdpimage.FdpImage;
import com.ixtanex.fdp.feed.fdpimage.FdpImageEntry;
import com.ixtanex.fdp.feed.fdpimage.FdpImageFeed;
import com.ixtanex.fdp.feed.fdpimage.IFdpImage;
import com.ixtanex.fdp.feed.fdpimage.NullFdpImage;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class FdpImageModel extends FeedModelBase<FdpImageEntry, IFdpImage> {

	public FdpImageModel(Feed<?> contactFdpImagesFeed) {
		// Throws ClassCastException unless the feed passed in is an FdpImageFeed.
		super((FdpImageFeed) contactFdpImagesFeed);
	}

	@Override
	public IFdpImage createEntry(FdpImageEntry base) {
		return new FdpImage(base);
	}

	@Override
	public IFdpImage getNullEntry() {
		return NullFdpImage.VALUE;
	}

	@Override
	public void onDelete(MetaPID id) {
		// parentModel must be a ContactModel, and its listener hears of the deletion before the
		// base class processes it.
		ContactModel contactModel = (ContactModel) parentModel;
		contactModel.getFdpImageListener().onDeleteFdpImage(id);
		super.onDelete(id);
	}

	@Override
	public void onPushItem(MetaPID pid, FdpImageEntry entry) {
		ContactModel contactModel = (ContactModel) parentModel;
		// The listener receives the wrapped entry from getOrCreateEntry, not the raw entry.
		contactModel.getFdpImageListener().onPushFdpImage(pid, getOrCreateEntry(entry));
		super.onPushItem(pid, entry);
	}
}
