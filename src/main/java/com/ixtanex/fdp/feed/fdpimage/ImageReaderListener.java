/*
 * Download reader listener for fdpImage entries whose type name is "images".
 */
package com.ixtanex.fdp.feed.fdpimage;

import com.ixtanex.fdp.downloading.DownloadReaderListener;

public class ImageReaderListener extends DownloadReaderListener<FdpImageEntry> {

    @Override
    protected String getType() {
        return "images";
    }

}
