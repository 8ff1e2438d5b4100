/*
 * Read-only view of one queue call, with one getter for each of the feed's twelve fields;
 * FdpQueueCall wraps a real entry and NullFdpQueueCall stands in when there is none.
 */
package com.ixtanex.fdp.feed.queue_call;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface IFdpQueueCall extends IEntry<FdpQueueCallEntry> {
    public MetaPID getAgentContactId();
    public MetaPID getQueueId();
    public MetaPID getQueueMemberId();
    public String getDisplayName();
    public String getPhone();
    public long getStartedAt();
    public boolean getTaken();
    public MetaPID getContactId();
    public long getPermissions();
    public boolean getRecorded();
    public FDPBargeOption getBarge();
    public FDPBargeOption getBargedByMeOptions();
}
