/*
 * Read-only contract for a queue message, implemented both by the entry wrapper and by the null
 * object used when no message exists.
 */
package com.ixtanex.fdp.feed.queuemessages;

import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface IFdpQueueMessage
        extends IEntry<FdpQueueMessageEntry> {
    long getClientId();

    String getMessage();

    String getMessageXhtml();

    MetaPID getQueueId();

    MetaPID getSender();

    long getTime();
}
