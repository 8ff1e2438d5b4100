/*
 * Read-only wrapper over an FdpImageEntry: it returns the stored entry, takes its ID from that
 * entry, and never reports itself as the null entry.
 */
package com.ixtanex.fdp.feed.fdpimage;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpImage extends IEntryBase<FdpImageEntry> implements IFdpImage {

    public FdpImage(FdpImageEntry entry) {
        this.entry = entry;
    }

    @Override
    public FdpImageEntry getEntry() {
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
