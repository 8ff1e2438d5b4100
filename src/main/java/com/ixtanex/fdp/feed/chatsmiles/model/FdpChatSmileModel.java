/*
 * Supplies the two hooks FeedModelBase needs for the chat-smile feed: createEntry wraps each raw
 * FdpChatSmileEntry in an FdpChatSmile view, and getNullEntry returns the shared
 * NullFdpChatSmile.VALUE placeholder.
 */
package com.ixtanex.fdp.feed.chatsmiles.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.chatsmiles.FdpChatSmile;
import com.ixtanex.fdp.feed.chatsmiles.FdpChatSmileEntry;
import com.ixtanex.fdp.feed.chatsmiles.FdpChatSmileFeed;
import com.ixtanex.fdp.feed.chatsmiles.IFdpChatSmile;
import com.ixtanex.fdp.feed.chatsmiles.NullFdpChatSmile;
import com.ixtanex.fdp.model.FeedModelBase;

public class FdpChatSmileModel extends FeedModelBase<FdpChatSmileEntry, IFdpChatSmile> {

    /**
     * Accepts any Feed but casts it, so a feed that is not an FdpChatSmileFeed throws
     * ClassCastException here.
     */
    public FdpChatSmileModel(Feed<?> feed) {
        super((FdpChatSmileFeed) feed);
    }

    @Override
    public IFdpChatSmile createEntry(FdpChatSmileEntry entry) {
        return new FdpChatSmile(entry);
    }

    @Override
    public IFdpChatSmile getNullEntry() {
        return NullFdpChatSmile.VALUE;
    }

}
