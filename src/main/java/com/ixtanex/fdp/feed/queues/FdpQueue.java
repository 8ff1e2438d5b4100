/*
 * Holds one queue entry together with its linked permissions, call statistics, member statistics
 * and status objects, which other code attaches through the setters. The two statistics links
 * start as their Null singletons. Permissions and status start as null, so their getters can
 * return null until set, and their has-checks test for both null and a Null object.
 */
package com.ixtanex.fdp.feed.queues;

import com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls;
import com.ixtanex.fdp.feed.queue_stat_calls.NullFdpQueueStatCalls;
import com.ixtanex.fdp.feed.queue_stat_members.IFdpQueueStatMembers;
import com.ixtanex.fdp.feed.queue_stat_members.NullFdpQueueStatMembers;
import com.ixtanex.fdp.feed.queuepermissions.IFdpQueuePermissions;
import com.ixtanex.fdp.feed.queuestatus.IFdpQueueStatus;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueue extends IEntryBase<FdpQueueEntry> implements IFdpQueue {
  /**
   * Stays null until setFdpQueuePermissionsEntry is called.
   */
  private IFdpQueuePermissions fdpQueuePermissionsEntry;
  /**
   * Starts as the Null singleton, so hasFdpQueueStatCalls calls isNull without a null check; that
   * check relies on the setter never being given null.
   */
  private IFdpQueueStatCalls fdpQueueStatCallsEntry = NullFdpQueueStatCalls.VALUE;
  /**
   * Starts as the Null singleton for the same reason as the call statistics link.
   */
  private IFdpQueueStatMembers fdpQueueStatMembersEntry = NullFdpQueueStatMembers.VALUE;
  /**
   * Stays null until setFdpQueueStatusEntry is called.
   */
  private IFdpQueueStatus fdpQueueStatusEntry;


  public FdpQueue(FdpQueueEntry entry) {
    this.entry = entry;
  }

  @Override
  public FdpQueueEntry getEntry() {
    return entry;
  }

  @Override
  public IFdpQueuePermissions getFdpQueuePermissionsEntry() {
    return fdpQueuePermissionsEntry;
  }

  @Override
  public IFdpQueueStatCalls getFdpQueueStatCallsEntry() {
    return fdpQueueStatCallsEntry;
  }

  @Override
  public IFdpQueueStatMembers getFdpQueueStatMembersEntry() {
    return fdpQueueStatMembersEntry;
  }

  @Override
  public IFdpQueueStatus getFdpQueueStatusEntry() {
    return fdpQueueStatusEntry;
  }

  @Override
  public MetaPID getId() {
    return entry.getId();
  }

  @Override
  public String getName() {
    return entry.getName();
  }

  @Override
  public boolean hasFdpQueuePermissions() {
    // Returns false both when nothing has been attached and when a Null object was attached.
    return (this.fdpQueuePermissionsEntry==null || this.fdpQueuePermissionsEntry.isNull())  ? false : true;
  }

  @Override
  public boolean hasFdpQueueStatCalls() {
    return fdpQueueStatCallsEntry.isNull() ? false : true;
  }

  @Override
  public boolean hasFdpQueueStatMembers() {
    return fdpQueueStatMembersEntry.isNull() ? false :true;
  }

  @Override
  public boolean hasFdpQueueStatus() {
    return (this.fdpQueueStatusEntry==null || this.fdpQueueStatusEntry.isNull())  ? false : true;
  }

  @Override
  public boolean isNull() {
    // Always false; NullFdpQueue is the variant that returns true.
    return false;
  }

  @Override
  public void setFdpQueuePermissionsEntry(IFdpQueuePermissions entry) {
    this.fdpQueuePermissionsEntry = entry;
  }

  @Override
  public void setFdpQueueStatCallsEntry(IFdpQueueStatCalls entry) {
    this.fdpQueueStatCallsEntry = entry;
  }

  @Override
  public void setFdpQueueStatMembersEntry(IFdpQueueStatMembers entry) {
    this.fdpQueueStatMembersEntry = entry;
  }

  @Override
  public void setFdpQueueStatusEntry(IFdpQueueStatus entry) {
    this.fdpQueueStatusEntry = entry;
  }

}
