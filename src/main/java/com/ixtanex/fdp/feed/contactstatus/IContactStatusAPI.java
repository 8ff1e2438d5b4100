/*
 * Gives the derived chat and queue levels and write access to the two queue strings; the raw field
 * getters are in IContactStatus.
 */
package com.ixtanex.fdp.feed.contactstatus;

import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.QueueAgentLevel;

public interface IContactStatusAPI {

    ChatStatusLevel getChatLevel();

    QueueAgentLevel getQueueLevel();

    void setQueueStatus(String status);

    void setQueueStatusReason(String reason);

}
