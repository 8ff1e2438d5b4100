/*
 * Common type for the real and null ringtone-data wrappers that the model hands out.
 */
package com.ixtanex.fdp.feed.ringtones.data;

import com.ixtanex.fdp.model.IEntry;

public interface IRingtoneData extends IEntry<RingtoneDataEntry> {
}
