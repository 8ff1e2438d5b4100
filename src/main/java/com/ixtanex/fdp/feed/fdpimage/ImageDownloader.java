/*
 * Connects the images feed to the generic Downloader. It builds the contact-image request for a
 * PID, reads and deletes stored bytes through ImageFeed, and lists the stored PIDs of one source.
 * After a successful save it pushes the new entry into the image model, completes a sync there,
 * and broadcasts that images were downloaded.
 */
package com.ixtanex.fdp.feed.fdpimage;

import android.content.Intent;
import android.database.Cursor;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.Consts;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.database.CursorVisitor;
import com.ixtanex.fdp.feed.Downloader;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.MetaPID;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.httpclient.HttpMethod;

public class ImageDownloader extends Downloader {

    private final ImageService imgService;
    private final ImageFeed feed;

    public ImageDownloader(FeedManager feedManager, EntryServiceBase imgService) {
        super(feedManager);
        this.imgService = (ImageService) imgService;
        // The images feed is fetched once by name here, and every method reuses it.
        this.feed = (ImageFeed) feedManager.getFeed("images");
    }

    @Override
    protected HttpMethod createHttpRequest(MetaPID pid) {
        // The request URL is the base URL from preferences plus /v1/contact_image, with the string
        // form of the PID as the pid parameter.
        builder.start(preferences.getBaseUrl() + "/v1/contact_image");
        builder.addParameter("pid", pid.toString());
        return builder.buildRequest();

    }

    @Override
    public byte[] getEntryData(MetaPID pid) {
        return feed.getImage(pid);
    }

    @Override
    public Set<MetaPID> getEntriesPids(final long sourceId) {
        final Set<MetaPID> result = new HashSet<MetaPID>();
        CursorVisitor imageCursorVisitor = new CursorVisitor() {
            @Override
            public void visit(Cursor cursor) {
                ImageEntry entry = feed.read(cursor);

                MetaPID pid = entry.getId();
                // The whole default cursor is scanned and filtered in memory. Only PIDs whose
                // encoded source equals sourceId are kept, and the set drops duplicates.
                if (pid.source.encoded == sourceId) {
                    result.add(pid);
                }
            }
        };

        DBUtils.processCursor(feed.getDefaultCursor(), imageCursorVisitor);
        return result;
    }

    @Override
    public void remove(MetaPID pid) {
        feed.removeImage(pid);
    }

    @Override
    public void save(MetaPID pid, byte[] data) {
        ImageEntry entry = feed.saveImage(pid, data);
        // A null entry means the write failed, and the model is left untouched. The push comes
        // before onSyncComplete; then screens that show pictures (Home) hear of the download.
        if (entry != null) {
            imgService.getModel().onPushItem(pid, entry);
            imgService.getModel().onSyncComplete();
            HUDmApplication.getInstance().sendBroadcast(new Intent(Consts.Broadcast.BROADCAST_ACTION_IMAGES_DOWNLOADED));
        }
    }
}
