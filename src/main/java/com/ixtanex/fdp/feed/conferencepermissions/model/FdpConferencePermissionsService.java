package com.ixtanex.fdp.feed.conferencepermissions.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.conferencepermissions.FdpConferencePermissionsEntry;
import com.ixtanex.fdp.feed.conferencepermissions.FdpConferencePermissionsFeed;
import com.ixtanex.fdp.feed.conferencepermissions.IFdpConferencePermissions;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpConferencePermissionsService extends EntryServiceBase<FdpConferencePermissionsEntry, FdpConferencePermissionsModel, FdpConferencePermissionsFeed>
{

	public FdpConferencePermissionsService( final FdpConferencePermissionsFeed feed, final FdpConferencePermissionsModel model, final ServiceManager manager )
	{
		super( feed, model, manager );
	}

	//--------------------------------------------------------------------------

	/**
	 * Get conference permissions by PID.
	 * 
	 * @param pid
	 * @return
	 */
	public IFdpConferencePermissions getFdpConferencePermissions( final MetaPID pid )
	{
		return getModel().getEntry( pid );
	}

	/**
	 * Get conference permissions by entry ID and source ID.
	 * 
	 * @param id
	 * @param srcId
	 * @return
	 */
	public IFdpConferencePermissions getFdpConferencePermissions( final long id, final long srcId )
	{
		// createPID takes the source first and the id second, which is the reverse of this
		// method's parameter order.
		return getFdpConferencePermissions( FeedIdFactory.createPID( srcId, id ) );
	}

	@Override
	public String getName()
	{
		// This name is the key other code uses to look up the service, for example
		// manager.getService( "conferencepermissions" ), so it must not change on its own.
		return "conferencepermissions";
	}

	//--------------------------------------------------------------------------

    /**
     * @param srcId - source
     * @return true if feed is queried during runtime
     */
    @Override
    public boolean isDataSourceRuntime( final long srcId )
    {
        // The answer comes from the feed, which alone decides for each source.
        return feed.isDataSourceRuntime( srcId );
    }
}
