/*
 * Service entry point for fdp images: lookups go straight to the model, and runtime data source
 * checks are passed to the feed.
 */
package com.ixtanex.fdp.feed.fdpimage.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.fdpimage.FdpImageEntry;
import com.ixtanex.fdp.feed.fdpimage.FdpImageFeed;
import com.ixtanex.fdp.feed.fdpimage.IFdpImage;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpImageService extends EntryServiceBase<FdpImageEntry, FdpImageModel, FdpImageFeed> {

	public FdpImageService(FdpImageFeed feed, FdpImageModel model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}

	public IFdpImage getFdpImage(MetaPID id) {
		return getModel().getEntry(id);
	}

	/**
	 * The source id goes first when building the id, so getFdpImage(5, 2) looks up createPID(2,
	 * 5).
	 */
	public IFdpImage getFdpImage(long xefId, long srcId) {
		return getFdpImage(FeedIdFactory.createPID(srcId, xefId));
	}

	@Override
	public String getName() {
		return "fdpImage";
	}

	@Override
	public boolean isDataSourceRuntime(long id) {
		return feed.isDataSourceRuntime(id);
	}
}
