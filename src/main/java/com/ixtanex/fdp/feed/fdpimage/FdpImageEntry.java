/*
 * Feed entry for an fdpImage item that carries nothing beyond its PID.
 */
package com.ixtanex.fdp.feed.fdpimage;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpImageEntry extends FeedEntryBase {

    protected FdpImageEntry(MetaPID pid) {
        super(pid);
    }

}
