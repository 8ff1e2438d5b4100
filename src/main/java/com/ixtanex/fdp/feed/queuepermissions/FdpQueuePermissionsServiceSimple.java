/*
 * Queue-permissions service whose getPermissions reads the value from the entry that the base
 * service's lookup returns for the id.
 */
package com.ixtanex.fdp.feed.queuepermissions;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuepermissions.model.FdpQueuePermissionsModel;
import com.ixtanex.fdp.feed.queuepermissions.model.FdpQueuePermissionsService;
import com.ixtanex.meta.MetaPID;

public class FdpQueuePermissionsServiceSimple extends FdpQueuePermissionsService {

	public FdpQueuePermissionsServiceSimple(FdpQueuePermissionsFeed feed, FdpQueuePermissionsModel model, ServiceManager sm) {
		super(feed, model, sm);
	}

	@Override
	public long getPermissions(MetaPID id) {
		return getFdpQueuePermissions(id).getPermissions(); 
	}

}
