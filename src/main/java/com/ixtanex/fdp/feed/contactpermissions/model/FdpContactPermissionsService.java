/*
 * Looks up contact-permissions objects by source id, either as a ready MetaPID or built from a
 * numeric id and source type. Each lookup is answered by the model's getEntry. The service
 * registers under the name the factory uses to fetch its feed, and defers data-source runtime
 * checks to that feed.
 */
package com.ixtanex.fdp.feed.contactpermissions.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.contactpermissions.FdpContactPermissionsEntry;
import com.ixtanex.fdp.feed.contactpermissions.FdpContactPermissionsFeed;
import com.ixtanex.fdp.feed.contactpermissions.IFdpContactPermissions;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpContactPermissionsService extends EntryServiceBase<FdpContactPermissionsEntry, FdpContactPermissionsModel, FdpContactPermissionsFeed>
{

	public FdpContactPermissionsService(FdpContactPermissionsFeed feed, FdpContactPermissionsModel model, ServiceManager serviceManager)
	{
		super(feed, model, serviceManager);
	}

	public IFdpContactPermissions getFdpContactPermissions(long id, long srcType)
	{
		// Note the argument order: this method takes the id first, while createPID takes the
		// source type first.
		MetaPID srcId = FeedIdFactory.createPID(srcType, id);
		return getFdpContactPermissions(srcId);
	}

	public IFdpContactPermissions getFdpContactPermissions(MetaPID srcId)
	{
		return getModel().getEntry(srcId);
	}

    @Override
    public String getName()
    {
        // This must match the feed name the factory passes to getFeed.
        return "contactpermissions";
    }

	@Override
	public boolean isDataSourceRuntime(long sourceId)
	{
		// The answer comes straight from the feed; this class adds nothing to it.
		return feed.isDataSourceRuntime(sourceId);
	}

}
