package com.ixtanex.fdp.feed.fdpimage;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * A downloaded image blob; data stays null until saveImage or innerRead sets it.
 */
public class ImageEntry extends FeedEntryBase {

    private byte[] data;

    protected ImageEntry(MetaPID id) {
        super(id);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
