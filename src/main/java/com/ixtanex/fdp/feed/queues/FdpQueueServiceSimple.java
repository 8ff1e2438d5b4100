/*
 * Queue service that hands permission lookups to the queue-permissions service. That service is
 * found by its registered name on first use and kept for later calls.
 */
package com.ixtanex.fdp.feed.queues;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuepermissions.model.FdpQueuePermissionsService;
import com.ixtanex.fdp.feed.queues.model.FdpQueueModel;
import com.ixtanex.fdp.feed.queues.model.FdpQueueService;
import com.ixtanex.meta.MetaPID;

public class FdpQueueServiceSimple extends FdpQueueService {
  private FdpQueuePermissionsService qPermissionService;

  public FdpQueueServiceSimple(FdpQueueFeed qFeed,
      FdpQueueModel fdpQueueModel, ServiceManager manager) {
    super(qFeed, fdpQueueModel, manager);
  }

  @Override
  public long getPermissions(MetaPID entryId) {
    // Because the lookup is lazy, the permissions service only has to be registered by the first
    // getPermissions call, not when this service is built.
    if(qPermissionService == null) {
      qPermissionService = (FdpQueuePermissionsService) manager.getService("queuepermissions");
    }
    return qPermissionService.getPermissions(entryId);
  }
}
