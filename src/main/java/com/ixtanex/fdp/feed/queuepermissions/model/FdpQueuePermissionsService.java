/*
 * Looks up queue permissions through the model, either by a ready MetaPID or by a raw id and
 * source pair. The service registers under the name "queuepermissions", which
 * FdpQueueServiceSimple uses to find it.
 */
package com.ixtanex.fdp.feed.queuepermissions.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuepermissions.FdpQueuePermissionsEntry;
import com.ixtanex.fdp.feed.queuepermissions.FdpQueuePermissionsFeed;
import com.ixtanex.fdp.feed.queuepermissions.IFdpQueuePermissions;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueuePermissionsService extends EntryServiceBase<FdpQueuePermissionsEntry, FdpQueuePermissionsModel, FdpQueuePermissionsFeed> {
  
  public FdpQueuePermissionsService(FdpQueuePermissionsFeed feed, FdpQueuePermissionsModel model, ServiceManager manager) {
    super(feed, model, manager);
  }

  public IFdpQueuePermissions getFdpQueuePermissions(MetaPID id) {
    FdpQueuePermissionsModel model = getModel();
    return model.getEntry(id);
  }

  /**
   * FeedIdFactory.createPID takes the source first, so the two arguments are passed in the reverse
   * of this method's order.
   */
  public IFdpQueuePermissions getFdpQueuePermissions(long pid, long src) {
    MetaPID id = FeedIdFactory.createPID(src, pid);
    return getFdpQueuePermissions(id);
  }

  @Override
  public String getName() {
    return "queuepermissions";
  }
  
  @Override
  public boolean isDataSourceRuntime(long sourceId) {
    // Delegates to the feed, so the feed's own rule decides.
    return feed.isDataSourceRuntime(sourceId);
  }
}
