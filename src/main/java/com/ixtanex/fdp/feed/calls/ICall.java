/*
 * Read-only view of a call that callers use in place of CallEntry; Call backs it with a live
 * entry, and NullCall returns fixed defaults when there is no call.
 */
package com.ixtanex.fdp.feed.calls;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface ICall extends IEntry<CallEntry>
{
    FDPBargeOption getBarge();

    FDPBargeOption getBargedByMeOptions();

    MetaPID getContactId();

    String getDisplayName();

    boolean getIncoming();

    String getPhone();

    boolean getRecorded();

    long getStartedAt();

    FDPCallState getState();

    FDPCallType getType();
}
