/*
 * Wraps a MycallDetailEntry as an IMycallDetail. Id and permissions are read through from the
 * wrapped entry, and isNull is false, which sets it apart from NullMycallDetail.
 */
package com.ixtanex.fdp.feed.mycalldetails;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class MycallDetail extends IEntryBase<MycallDetailEntry> implements IMycallDetail {

	public MycallDetail(MycallDetailEntry entry) {
		this.entry = entry;
	}

	@Override
	public MycallDetailEntry getEntry() {
		return entry;
	}

	@Override
	public boolean isNull() {
		return false;
	}

	@Override
	public MetaPID getId() {
		return entry.getId();
	}

	@Override
	public long getPermissions() {
		return entry.getPermissions();
	}

}
