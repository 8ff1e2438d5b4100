/*
 * Read view of a ringtone entry, adding its name to the common entry interface.
 */
package com.ixtanex.fdp.feed.ringtones;

import com.ixtanex.fdp.model.IEntry;

public interface IFdpRingtone extends IEntry<FdpRingtoneEntry> {

	public String getName();
}
