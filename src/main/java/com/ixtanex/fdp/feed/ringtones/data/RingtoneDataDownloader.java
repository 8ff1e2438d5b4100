/*
 * Fetches ringtone audio for a pid from the server and keeps the local side in step. On save it
 * records the pid in the ringtone-data feed and model. It then hands the bytes to the
 * application's ringtone helper, using the name from the ringtone service's entry for that pid. On
 * remove it deletes that named ringtone and then the feed row. The ringtone service is looked up
 * from the application context under the name "ringtones".
 */
package com.ixtanex.fdp.feed.ringtones.data;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.database.CursorVisitor;
import com.ixtanex.fdp.feed.Downloader;
import com.ixtanex.fdp.feed.ringtones.model.FdpRingtoneService;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.MetaPID;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.httpclient.HttpMethod;

public class RingtoneDataDownloader extends Downloader {
    private final Context context;
    private final RingtoneDataService imgService;
    private final RingtoneDataFeed feed;
    private final FdpRingtoneService ringtoneService;

    public RingtoneDataDownloader(Context context, FeedManager feedManager, EntryServiceBase<?, ?, ?> imgService) {
        super(feedManager);
        this.context = context;
        this.imgService = (RingtoneDataService) imgService;
        this.feed = (RingtoneDataFeed) feedManager.getFeed("ringtone_data");
        ringtoneService = (FdpRingtoneService) context.getApplicationContext().getSystemService("ringtones");
    }
    
    /**
     * Builds a request to the ringtones_download endpoint under the configured base URL and sends
     * only the numeric pid as xpid; the source part of the MetaPID is not sent.
     */
    @Override
    protected HttpMethod createHttpRequest(MetaPID pid) {
        builder.start(preferences.getBaseUrl() + "/v1/ringtones_download");
        builder.addParameter("xpid", Long.toString(pid.pid));
        return builder.buildRequest();
    }

    @Override
    public byte[] getEntryData(MetaPID pid) {
        return feed.getData(pid);
    }

    @Override
    public Set<MetaPID> getEntriesPids(final long sourceId) {
        final Set<MetaPID> result = new HashSet<MetaPID>();
        CursorVisitor imageCursorVisitor = new CursorVisitor() {
            @Override
            public void visit(Cursor cursor) {
                RingtoneDataEntry entry = feed.read(cursor);
                MetaPID pid = entry.getId();
                if (pid.source.encoded == sourceId) {
                    result.add(pid);
                }
            }
        };
        DBUtils.processCursor(feed.getDefaultCursor(), imageCursorVisitor);
        return result;
    }

    @Override
    public void remove(MetaPID key) {
        getApplication().getRingtoneHelper().deleteFdpRingtone(ringtoneService.getModel().getEntry(key).getName());
        feed.removeData(key);
    }
    
    private HUDmApplication getApplication() {
        return (HUDmApplication) context.getApplicationContext();
    }

    @Override
    public void save(MetaPID key, byte[] data) {
        RingtoneDataEntry entry = feed.saveData(key);
        // A null entry skips the model update, but the ringtone bytes are still saved below.
        if (entry != null) {
            imgService.getModel().onPushItem(key, entry);
            imgService.getModel().onSyncComplete();
        }
        getApplication().getRingtoneHelper().saveFdpRingtone(ringtoneService.getModel().getEntry(key).getName(), data);
    }
}
