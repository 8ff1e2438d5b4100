/*
 * Passes image-feed change notifications to ImageServiceHelper, which empties its bitmap cache so
 * changed avatars are decoded again.
 */
package com.ixtanex.android.activity.image;

import com.ixtanex.fdp.feed.FeedReaderListenerAdapter;
import com.ixtanex.fdp.feed.fdpimage.FdpImageEntry;

public class ImageReaderListener extends FeedReaderListenerAdapter<FdpImageEntry> {
    ImageServiceHelper helper;
    
    ImageReaderListener(ImageServiceHelper helper) {
        this.helper = helper;
    }
    
    @Override
    protected void onChanged() {
        helper.onChange();
    }
}
