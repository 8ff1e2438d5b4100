/*
 * Entry type for fdpImage items; it adds no methods to IEntry.
 */
package com.ixtanex.fdp.feed.fdpimage;

import com.ixtanex.fdp.model.IEntry;

public interface IFdpImage extends IEntry<FdpImageEntry> {

}
