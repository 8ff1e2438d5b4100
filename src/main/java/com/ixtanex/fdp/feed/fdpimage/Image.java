/*
 * Wraps an ImageEntry: the byte array, the ID and the entry all come straight from the wrapped
 * entry. isNull is always false, which sets it apart from NullImage.VALUE.
 */
package com.ixtanex.fdp.feed.fdpimage;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class Image extends IEntryBase<ImageEntry> implements IImage {

    public Image(ImageEntry entry) {
        this.entry = entry;
    }

    @Override
    public byte[] getByteArray() {
        return entry.getData();
    }

    @Override
    public ImageEntry getEntry() {
        return entry;
    }

    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public boolean isNull() {
        return false;
    }
}
