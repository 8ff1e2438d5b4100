/*
 * Forwards change notifications from the chat smile feed to ChatSmileImageServiceHelper.onChange,
 * which drops its cached images and code mapping.
 */
package com.ixtanex.android.activity.chats.adapter;

import com.ixtanex.fdp.feed.FeedReaderListenerAdapter;
import com.ixtanex.fdp.feed.chatsmiles.FdpChatSmileEntry;

public class ChatSmileReaderListener extends FeedReaderListenerAdapter<FdpChatSmileEntry> {

    ChatSmileImageServiceHelper helper;

    ChatSmileReaderListener(ChatSmileImageServiceHelper helper) {
        this.helper = helper;
    }

    @Override
    protected void onChanged() {
        this.helper.onChange();
    }


}
