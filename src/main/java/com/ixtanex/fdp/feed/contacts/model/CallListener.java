/*
 * Callbacks for call changes keyed by contact PID: a push carries the new call, a delete only the
 * PID.
 */
package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.meta.MetaPID;

/**
 * Call listener callbacks.
 */
public interface CallListener
{

    void onPushCall(MetaPID pid, ICall entry);


    void onDeleteCall(MetaPID pid);

}
