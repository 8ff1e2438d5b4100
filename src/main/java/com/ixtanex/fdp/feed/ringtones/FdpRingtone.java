/*
 * Adapts a streamed FdpRingtoneEntry to the IFdpRingtone interface; id and name are read from the
 * entry on each call, so a later setName on the entry shows through here.
 */
package com.ixtanex.fdp.feed.ringtones;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * Non-null view of an FdpRingtoneEntry; the getters read through the entry.
 */
public class FdpRingtone extends IEntryBase<FdpRingtoneEntry> implements IFdpRingtone {

    /**
     * The entry field comes from IEntryBase; a null entry makes getId and getName throw.
     */
    public FdpRingtone(FdpRingtoneEntry entry) {
        this.entry = entry;
    }

    @Override
    public FdpRingtoneEntry getEntry() {
        return entry;
    }

    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public String getName() {
        return entry.getName();
    }

    @Override
    public boolean isNull() {
        return false;
    }
}
