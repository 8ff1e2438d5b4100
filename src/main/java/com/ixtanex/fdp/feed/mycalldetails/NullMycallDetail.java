/*
 * Shared placeholder for a missing my-call-details entry. It has no backing entry, uses
 * FeedIdFactory.DEFAULT_PID, and reports zero permissions.
 */
package com.ixtanex.fdp.feed.mycalldetails;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullMycallDetail extends IEntryBase<MycallDetailEntry> implements IMycallDetail {
	/**
	 * The private constructor makes VALUE the only instance, so callers can test it by reference
	 * or with isNull.
	 */
	public static final NullMycallDetail VALUE = new NullMycallDetail();
	
	private NullMycallDetail() {
	}

	@Override
	public MycallDetailEntry getEntry() {
		return null;
	}

	@Override
	public boolean isNull() {
		return true;
	}

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public long getPermissions() {
		// Zero means no permission bit is set.
		return 0;
	}

}
