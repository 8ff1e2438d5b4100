/*
 * Builds a local queue message entry with the given id, queue, client id and time, marks the
 * current user as sender, and sets its iver to 0.
 */
package com.ixtanex.fdp.feed.queuemessages;

import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.meta.MetaPID;

public class FakeFdpQueueMessage
        extends FdpQueueMessageEntry {
    public FakeFdpQueueMessage(MetaPID id, MetaPID queueId, String text, long clientId, long time) {
        super(id);

        setClientId(clientId);
        setQueueId(queueId);
        setSender(MeServiceSimple.getInstance().getMyPid());
        setTime(time);
        setIver(0);
    }
}
