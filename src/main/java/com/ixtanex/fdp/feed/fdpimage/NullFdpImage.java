/*
 * Null object for fdp images: a single shared instance with no entry, the default id and isNull
 * true, which FdpImageModel.getNullEntry returns in place of null.
 */
package com.ixtanex.fdp.feed.fdpimage;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpImage extends IEntryBase<FdpImageEntry> implements IFdpImage {

	public static final NullFdpImage VALUE = new NullFdpImage();

	private NullFdpImage() {
	}

	@Override
	public FdpImageEntry getEntry() {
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
