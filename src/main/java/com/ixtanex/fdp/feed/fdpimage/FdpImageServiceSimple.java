/*
 * FdpImageService subclass that adds nothing, so it behaves like an FdpImageService built from the
 * same feed, model and service manager.
 */
package com.ixtanex.fdp.feed.fdpimage;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.fdpimage.model.FdpImageModel;
import com.ixtanex.fdp.feed.fdpimage.model.FdpImageService;

public class FdpImageServiceSimple extends FdpImageService {

    public FdpImageServiceSimple(FdpImageFeed feed, FdpImageModel model, ServiceManager worker) {
        super(feed, model, worker);
    }
    
}
