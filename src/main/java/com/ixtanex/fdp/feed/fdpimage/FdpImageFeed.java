/*
 * Feed for fdpImage items: it has no fields or defaults, is never runtime for any data source, and
 * creates entries that hold only a PID. The constructor builds the FdpImageDBHelper over the
 * manager's database and then calls initReaders.
 */
package com.ixtanex.fdp.feed.fdpimage;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.meta.MetaPID;

public class FdpImageFeed extends BaseFeed<FdpImageEntry, FdpImageDBHelper> {

    public static final String[] fields = new String[] {};
    public static final String[] defaultValues = new String[] {};
    public static final String PROTOCOL_VERSION = "1.5";

    public FdpImageFeed(FeedManager fm, Context context, ServiceManager serviceManager) {
        super(fm, new FdpImageDBHelper(context, fm.getDatabaseName()), serviceManager);

        initReaders();
    }

    @Override
    public String[] getDefaultValues() {
        return defaultValues;
    }

    @Override
    public String[] getFields() {
        return fields;
    }

    @Override
    public String getName() {
        return "fdpImage";
    }

    @Override
    public boolean isDataSourceRuntime(long dataSourcePointer) {
        return false;
    }

    @Override
    public int getFeedStreamingOrder() {
        return 2019;
    }

    @Override
    public String getFeedProtocolVersion() {
        // Keeps the version stored by the helper unless it is null, and a null becomes
        // PROTOCOL_VERSION: a stored "1.4" is returned as is, while null yields "1.5".
        String version = dbHelper.getFeedProtocolVersion();
        if (version == null || PROTOCOL_VERSION.equals(version)) {
            version = PROTOCOL_VERSION;
        }
        return version;
    }

    @Override
    protected FdpImageEntry newInstance(MetaPID pid) {
        return new FdpImageEntry(pid);
    }

}
