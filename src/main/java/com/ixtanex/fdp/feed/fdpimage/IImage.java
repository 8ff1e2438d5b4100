/*
 * Entry type for stored images; it adds access to the raw image bytes.
 */
package com.ixtanex.fdp.feed.fdpimage;

import com.ixtanex.fdp.model.IEntry;

public interface IImage extends IEntry<ImageEntry> {

    byte[] getByteArray();
}
