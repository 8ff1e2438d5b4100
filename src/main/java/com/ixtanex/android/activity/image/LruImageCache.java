/*
 * Bounds the shared avatar cache at 2 MiB of pixel data, sizing each bitmap as row bytes times
 * height; a 64x64 ARGB_8888 bitmap counts 256 × 64 = 16384.
 */
package com.ixtanex.android.activity.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.ixtanex.meta.MetaPID;

public class LruImageCache extends LruCache<MetaPID, Bitmap> {
	private final static int MAX_SIZE = 1024 * 1024 * 2;
	
	public LruImageCache() {
		super(MAX_SIZE);
	}

	@Override
    protected int sizeOf(MetaPID entryId, Bitmap entryData) {
        return entryData.getRowBytes() * entryData.getHeight();
    }
}
