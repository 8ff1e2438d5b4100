/*
 * Feed entry for ringtone data that carries only its MetaPID identity.
 */
package com.ixtanex.fdp.feed.ringtones.data;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class RingtoneDataEntry extends FeedEntryBase {
    protected RingtoneDataEntry(MetaPID id) {
        super(id);
    }
}
