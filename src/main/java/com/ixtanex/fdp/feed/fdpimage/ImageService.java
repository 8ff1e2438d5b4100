/*
 * Service for the images feed. syncImages walks the entries of the parent FdpImageModel and hands
 * the reader listener only those whose PID has no stored image. The walk is wrapped in
 * onSyncStart(LAZY) and onSyncComplete.
 */
package com.ixtanex.fdp.feed.fdpimage;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.fdpimage.model.FdpImageModel;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;

public class ImageService extends EntryServiceBase<ImageEntry, ImageModel, ImageFeed> {

    public ImageService(ImageFeed feed, ImageModel model, ServiceManager worker) {
        super(feed, model, worker);
    }

    @Override
    public String getName() {
        return "images";
    }

    public void syncImages(final ImageReaderListener readerListener) {
        FdpImageModel fdpImageModel = getModel().getParentModel();
        readerListener.onSyncStart(SyncType.LAZY);

        fdpImageModel.visit(new EntryVisitor<IFdpImage>() {
            @Override
            public boolean visit(IFdpImage entry) {
                MetaPID pid = entry.getId();
                // Each check runs a database query through ImageModel.getEntry, so the walk costs
                // one query per fdpImage entry it visits.
                IImage image = getModel().getEntry(pid);
                if (image.isNull()) {
                    readerListener.onPushItem(pid, entry.getEntry());
                }
                return false;
            }
        });

        readerListener.onSyncComplete();
    }

}
