package com.ixtanex.fdp.feed.ringtones;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * Streamed ringtone entry. name stays null until the "name" reader or innerRead sets it.
 */
public class FdpRingtoneEntry extends FeedEntryBase {

    private String name;

    protected FdpRingtoneEntry(MetaPID id) {
        super(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
