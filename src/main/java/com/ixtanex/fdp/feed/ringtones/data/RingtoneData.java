/*
 * Wraps one stored ringtone-data entry, takes its id from that entry and reports isNull as false.
 */
package com.ixtanex.fdp.feed.ringtones.data;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class RingtoneData extends IEntryBase<RingtoneDataEntry> implements IRingtoneData {
    public RingtoneData(RingtoneDataEntry entry) {
        this.entry = entry;
    }

    @Override
    public RingtoneDataEntry getEntry() {
        return entry;
    }

    /**
     * Delegates to the wrapped entry, so a wrapper built with a null entry throws
     * NullPointerException here.
     */
    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public boolean isNull() {
        return false;
    }
}
