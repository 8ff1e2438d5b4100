/*
 * Mutable record for one queue message: queue id, sender id, plain and XHTML text, time and client
 * id, on top of the key held by FeedEntryBase. The feed readers, the database helper and the
 * preprocessor fill and copy it through the setters. Nothing is validated, so fields stay null or
 * zero until set.
 */
package com.ixtanex.fdp.feed.queuemessages;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMessageEntry
        extends FeedEntryBase {
    private MetaPID queueId;
    private MetaPID sender;
    private String message;
    private String messageXhtml;
    private long time;
    /**
     * The preprocessor uses this value to pair a locally created fake message with the real
     * message the server later pushes.
     */
    private long clientId;

    /**
     * The constructor is protected, so instances come from this package or from subclasses, such
     * as the feed's newInstance and FakeFdpQueueMessage.
     */
    protected FdpQueueMessageEntry(MetaPID key) {
        super(key);
    }

    public long getClientId() {
        return clientId;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageXhtml() {
        return messageXhtml;
    }

    public MetaPID getQueueId() {
        return queueId;
    }

    public MetaPID getSender() {
        return sender;
    }

    public long getTime() {
        return time;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageXhtml(String messageXhtml) {
        this.messageXhtml = messageXhtml;
    }

    public void setQueueId(MetaPID queueId) {
        this.queueId = queueId;
    }

    public void setSender(MetaPID sender) {
        this.sender = sender;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
