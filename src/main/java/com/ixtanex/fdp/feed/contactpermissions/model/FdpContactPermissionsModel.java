/*
 * Turns the contact-permissions feed's raw entries into typed permission objects. It also reports
 * each delete and push to the permissions listener of the parent contact model. The listener is
 * always told first, and only after that does the base class apply the change. The model relies on
 * parentModel being a ContactModel by the time feed events arrive.
 */
package com.ixtanex.fdp.feed.contactpermissions.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.contactpermissions.FdpContactPermissions;
import com.ixtanex.fdp.feed.contactpermissions.FdpContactPermissionsEntry;
import com.ixtanex.fdp.feed.contactpermissions.FdpContactPermissionsFeed;
import com.ixtanex.fdp.feed.contactpermissions.IFdpContactPermissions;
import com.ixtanex.fdp.feed.contactpermissions.NullFdpContactPermissions;
import com.ixtanex.fdp.feed.contacts.model.ContactModel;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class FdpContactPermissionsModel extends FeedModelBase<FdpContactPermissionsEntry, IFdpContactPermissions>
{

	public FdpContactPermissionsModel(Feed<?> feed)
	{
		// The cast throws ClassCastException for any other feed type, so only a
		// contact-permissions feed may be passed in.
		super((FdpContactPermissionsFeed) feed);
	}

	@Override
	public IFdpContactPermissions createEntry(FdpContactPermissionsEntry entry)
	{
		return new FdpContactPermissions(entry);
	}

	@Override
	public IFdpContactPermissions getNullEntry()
	{
		// This is a single shared null object, so callers can test isNull() instead of comparing
		// against null.
		return NullFdpContactPermissions.VALUE;
	}

	@Override
	public void onDelete(MetaPID pid)
	{
		// parentModel must already be set and be a ContactModel, or this cast or the call below
		// fails. The listener hears about the deletion before the base class removes anything.
		ContactModel contactModel = (ContactModel) parentModel;
		contactModel.getFdpContactPermissionsListener().onDeleteFdpContactPermissions(pid);
		super.onDelete(pid);
	}

	@Override
	public void onPushItem(MetaPID pid, FdpContactPermissionsEntry entry)
	{
		ContactModel contactModel = (ContactModel) parentModel;
		// getOrCreateEntry wraps the raw entry, so the listener receives the typed permissions
		// object rather than the feed entry. The base push runs only after the listener returns.
		contactModel.getFdpContactPermissionsListener().onPushFdpContactPermissions(pid, getOrCreateEntry(entry));
		super.onPushItem(pid, entry);
	}

}
