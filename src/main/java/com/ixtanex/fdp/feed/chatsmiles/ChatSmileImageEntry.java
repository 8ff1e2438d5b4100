package com.ixtanex.fdp.feed.chatsmiles;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * A downloaded smile image blob; data stays null until saveImage or innerRead sets it.
 */
public class ChatSmileImageEntry extends FeedEntryBase {

    private byte[] data;

    protected ChatSmileImageEntry(MetaPID id) {
        super(id);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
