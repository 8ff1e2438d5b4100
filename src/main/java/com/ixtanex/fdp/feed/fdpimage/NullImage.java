/*
 * Shared null image that has no backing entry, reports the default id and answers isNull with
 * true.
 */
package com.ixtanex.fdp.feed.fdpimage;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullImage extends IEntryBase<ImageEntry> implements IImage {

	public static final NullImage VALUE = new NullImage();

	private NullImage() {
	}

	@Override
	public byte[] getByteArray() {
		// Each call makes a new zero-length array, so callers can read its length without a null
		// check.
		return new byte[0];
	}

	@Override
	public ImageEntry getEntry() {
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
