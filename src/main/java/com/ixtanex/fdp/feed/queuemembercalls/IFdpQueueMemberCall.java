/*
 * Read-only contract for a queue member call, met by FdpQueueMemberCall, which reads a live entry,
 * and by NullFdpQueueMemberCall, which returns fixed defaults.
 */
package com.ixtanex.fdp.feed.queuemembercalls;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface IFdpQueueMemberCall extends IEntry<FdpQueueMemberCallEntry> {
    FDPBargeOption getBarge();
    FDPBargeOption getBargedByMeOptions();
    MetaPID        getContactId();
    String         getDisplayName();
    long           getPermissions();
    String         getPhone();
    boolean        getRecorded();
    long           getStartedAt();
    FDPCallState   getState();
}
