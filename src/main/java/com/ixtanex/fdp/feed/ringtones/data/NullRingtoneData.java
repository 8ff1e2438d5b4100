/*
 * Null object for ringtone data: one shared instance with no entry and the default feed id, whose
 * isNull returns true so callers can test it instead of checking for null.
 */
package com.ixtanex.fdp.feed.ringtones.data;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullRingtoneData extends IEntryBase<RingtoneDataEntry> implements IRingtoneData {
    public static final NullRingtoneData VALUE = new NullRingtoneData();

    private NullRingtoneData() {
    }

    @Override
    public RingtoneDataEntry getEntry() {
        return null;
    }

    @Override
    public MetaPID getId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
