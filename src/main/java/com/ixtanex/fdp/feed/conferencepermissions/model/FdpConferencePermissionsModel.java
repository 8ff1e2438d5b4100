/*
 * Wraps conference-permission feed entries as IFdpConferencePermissions objects and tells the
 * parent conference model about each delete and push. The parent's permissions listener hears
 * about each change first, and only then does the base model apply it, so listeners see the change
 * before the model's own handling.
 */
package com.ixtanex.fdp.feed.conferencepermissions.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.conferencepermissions.FdpConferencePermissions;
import com.ixtanex.fdp.feed.conferencepermissions.FdpConferencePermissionsEntry;
import com.ixtanex.fdp.feed.conferencepermissions.FdpConferencePermissionsFeed;
import com.ixtanex.fdp.feed.conferencepermissions.IFdpConferencePermissions;
import com.ixtanex.fdp.feed.conferencepermissions.NullFdpConferencePermissions;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceModel;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class FdpConferencePermissionsModel extends FeedModelBase<FdpConferencePermissionsEntry, IFdpConferencePermissions>
{
	public FdpConferencePermissionsModel( final Feed<?> feed )
	{
		// The cast requires the feed passed in to be a FdpConferencePermissionsFeed; any other
		// feed type throws ClassCastException here at construction.
		super( (FdpConferencePermissionsFeed) feed );
	}

	@Override
	public IFdpConferencePermissions createEntry( final FdpConferencePermissionsEntry entry )
	{
		return new FdpConferencePermissions( entry );
	}

	//--------------------------------------------------------------------------

    @Override
	public IFdpConferencePermissions getNullEntry()
    {
        // Returns a shared null-object instance instead of null, so callers such as the conference
        // service can call getPermissions on a lookup result without a null check.
        return NullFdpConferencePermissions.VALUE;
    }

	@Override
	public void onDelete( final MetaPID pid )
	{
		// The parent model must be a FdpConferenceModel for this cast to hold; it is read at each
		// event rather than stored.
		final FdpConferenceModel fdpConferenceModel = (FdpConferenceModel) parentModel;
		fdpConferenceModel.getFdpConferencePermissionsListener().onDeleteFdpConferencePermissions( pid );
		super.onDelete( pid );
	}

	@Override
	public void onPushItem( final MetaPID pid, final FdpConferencePermissionsEntry entry )
	{
		final FdpConferenceModel fdpConferenceModel = (FdpConferenceModel) parentModel;
		// getOrCreateEntry supplies the wrapped permissions object, so the listener receives the
		// interface type and not the raw feed entry.
		fdpConferenceModel.getFdpConferencePermissionsListener().onPushFdpConferencePermissions( pid,
		                                                                                        getOrCreateEntry( entry ) );
		super.onPushItem( pid, entry );
	}

	//--------------------------------------------------------------------------
}
