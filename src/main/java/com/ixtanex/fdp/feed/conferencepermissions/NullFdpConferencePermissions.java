/*
 * Provides one shared placeholder for a missing permissions entry: it has no backing entry, uses
 * the default PID, reports zero permissions and answers isNull with true.
 */
package com.ixtanex.fdp.feed.conferencepermissions;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpConferencePermissions extends IEntryBase<FdpConferencePermissionsEntry> implements IFdpConferencePermissions{
	public static final NullFdpConferencePermissions VALUE = new NullFdpConferencePermissions();
	
	/**
	 * The private constructor makes VALUE the only instance this class creates, so callers can
	 * compare against it by reference.
	 */
	private NullFdpConferencePermissions() {}
	
	@Override public FdpConferencePermissionsEntry getEntry() {return null;}
	@Override public MetaPID getId() {return FeedIdFactory.DEFAULT_PID;}
	@Override public boolean isNull() {return true;}
	@Override public long getPermissions() { return 0; }
}
