package com.ixtanex.fdp.feed.ringtones;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

/**
 * NullObject idiom implementation
 */
public class NullFdpRingtone extends IEntryBase<FdpRingtoneEntry> implements IFdpRingtone {

	public static final IFdpRingtone VALUE = new NullFdpRingtone();

	@Override
	public FdpRingtoneEntry getEntry() {
		// There is no backing entry, so callers should check isNull before calling getEntry.
		return null;
	}

	@Override
	public MetaPID getId() {
		// Shares the default PID rather than a real ringtone ID.
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	public boolean isNull() {
		return true;
	}

}
