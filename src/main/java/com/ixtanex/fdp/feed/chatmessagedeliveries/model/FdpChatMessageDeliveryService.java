/*
 * Acts as a thin facade over the chat message delivery feed and its model. Status sends go
 * straight to the feed, and lookups go through the model by PID. The feed also answers whether a
 * source id is a data source runtime. The two-argument lookup builds a PID with FeedIdFactory and
 * then reuses the PID lookup.
 */
package com.ixtanex.fdp.feed.chatmessagedeliveries.model;

import com.ixtanex.fdp.FDPMessageDeliveryStatus;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.chatmessagedeliveries.FdpChatMessageDeliveryEntry;
import com.ixtanex.fdp.feed.chatmessagedeliveries.FdpChatMessageDeliveryFeed;
import com.ixtanex.fdp.feed.chatmessagedeliveries.IFdpChatMessageDelivery;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpChatMessageDeliveryService extends EntryServiceBase<FdpChatMessageDeliveryEntry, FdpChatMessageDeliveryModel, FdpChatMessageDeliveryFeed> {
    public FdpChatMessageDeliveryService(FdpChatMessageDeliveryFeed feed, FdpChatMessageDeliveryModel model, ServiceManager manager) {
        super(feed, model, manager);
    }

    public void doActionSendStatus(MetaPID dstPid, FDPMessageDeliveryStatus status) {
        feed.doActionSendStatus(dstPid, status);
    }

    public IFdpChatMessageDelivery getFdpChatMessageDelivery(MetaPID pid) {
        return getModel().getEntry(pid);
    }

    public IFdpChatMessageDelivery getFdpChatMessageDelivery(long localId, long dataSourceRuntime) {
        // createPID receives the runtime first and the local id second, which is the reverse of
        // this method's parameter order.
        return getFdpChatMessageDelivery(FeedIdFactory.createPID(dataSourceRuntime, localId));
    }

    @Override
    public String getName() {
        return "chatmessagedeliveries";
    }

    @Override
    public boolean isDataSourceRuntime(long sourceId) {
        return feed.isDataSourceRuntime(sourceId);
    }
}
