/*
 * Callbacks for call-detail changes keyed by contact PID: a push carries the new entry, a delete
 * only the PID.
 */
package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.feed.calldetails.ICallDetail;
import com.ixtanex.meta.MetaPID;

/**
 * CallDetail listener callbacks.
 */
public interface CallDetailListener
{

    void onPushCallDetail(MetaPID pid, ICallDetail entry);


    void onDeleteCallDetail(MetaPID pid);

}
