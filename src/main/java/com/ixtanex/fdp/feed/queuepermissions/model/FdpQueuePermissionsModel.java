/*
 * Wraps the queue-permissions feed as a model that builds permission objects from raw entries. On
 * each push or delete it first tells the parent queue model's permissions listener, then lets the
 * base model handle the change. Both callbacks cast the parent model to FdpQueueModel, so it must
 * be one.
 */
package com.ixtanex.fdp.feed.queuepermissions.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.queuepermissions.FdpQueuePermissions;
import com.ixtanex.fdp.feed.queuepermissions.FdpQueuePermissionsEntry;
import com.ixtanex.fdp.feed.queuepermissions.FdpQueuePermissionsFeed;
import com.ixtanex.fdp.feed.queuepermissions.IFdpQueuePermissions;
import com.ixtanex.fdp.feed.queuepermissions.NullFdpQueuePermissions;
import com.ixtanex.fdp.feed.queues.model.FdpQueueModel;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueuePermissionsModel extends FeedModelBase<FdpQueuePermissionsEntry, IFdpQueuePermissions> {

  /**
   * The feed is cast to FdpQueuePermissionsFeed, so passing any other feed type throws
   * ClassCastException here.
   */
  public FdpQueuePermissionsModel(Feed<?> feed) {
    super((FdpQueuePermissionsFeed) feed);
  }
  
  @Override
  public IFdpQueuePermissions createEntry(FdpQueuePermissionsEntry entry) {
    return new FdpQueuePermissions(entry);
  }

  @Override
  public IFdpQueuePermissions getNullEntry() {
    // The shared Null object is returned in place of null when no entry exists.
    return NullFdpQueuePermissions.VALUE;
  }

  @Override
  public void onDelete(MetaPID id) {

    FdpQueueModel fdpQueueModel = (FdpQueueModel) parentModel;
    fdpQueueModel.getFdpQueuePermissionsListener().onDeleteFdpQueuePermissions(id);

    super.onDelete(id);
  }

  @Override
  public void onPushItem(MetaPID id, FdpQueuePermissionsEntry item) {

    FdpQueueModel fdpQueueModel = (FdpQueueModel) parentModel;
    // The listener receives the wrapped object from getOrCreateEntry rather than the raw item, and
    // it runs before super.onPushItem.
    fdpQueueModel.getFdpQueuePermissionsListener().onPushFdpQueuePermissions(id, getOrCreateEntry(item));

    super.onPushItem(id, item);
  }
}
