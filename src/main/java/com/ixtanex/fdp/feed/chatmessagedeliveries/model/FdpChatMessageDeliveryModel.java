/*
 * Adapts the chat message delivery feed to FeedModelBase by supplying how a stored entry is
 * wrapped as an IFdpChatMessageDelivery and which shared object stands for a missing one.
 */
package com.ixtanex.fdp.feed.chatmessagedeliveries.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.chatmessagedeliveries.FdpChatMessageDelivery;
import com.ixtanex.fdp.feed.chatmessagedeliveries.FdpChatMessageDeliveryEntry;
import com.ixtanex.fdp.feed.chatmessagedeliveries.FdpChatMessageDeliveryFeed;
import com.ixtanex.fdp.feed.chatmessagedeliveries.IFdpChatMessageDelivery;
import com.ixtanex.fdp.feed.chatmessagedeliveries.NullFdpChatMessageDelivery;
import com.ixtanex.fdp.model.FeedModelBase;

public class FdpChatMessageDeliveryModel extends FeedModelBase<FdpChatMessageDeliveryEntry, IFdpChatMessageDelivery> {
    public FdpChatMessageDeliveryModel(Feed<?> feed) {
        // Any Feed that is not an FdpChatMessageDeliveryFeed fails here with ClassCastException,
        // when the model is constructed.
        super((FdpChatMessageDeliveryFeed) feed);
    }


    @Override
    public IFdpChatMessageDelivery createEntry(FdpChatMessageDeliveryEntry entry) {
        return new FdpChatMessageDelivery(entry);
    }

    @Override
    public IFdpChatMessageDelivery getNullEntry() {
        return NullFdpChatMessageDelivery.VALUE;
    }
}
