/*
 * Feed named "calldetails" whose entries carry only a permissions long. The constructor builds its
 * CallDetailDBHelper, registers a binary reader that fills permissions from the stream, and then
 * calls initReaders. Every source id counts as runtime, and the feed reports streaming order 2007
 * for FeedUtils sorting.
 */
package com.ixtanex.fdp.feed.calldetails;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class CallDetailFeed extends BaseFeed<CallDetailEntry, CallDetailDBHelper> {

    public static final String PROTOCOL_VERSION = "1.2";

    /**
     * Parallel to fields: index 0 pairs the permissions field with the default "0".
     */
    public static final String[] defaultValues = {
            "0"
    };

    public static final String[] fields = {
            "permissions"
    };

    public CallDetailFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        super(feedManager, new CallDetailDBHelper(context, null), serviceManager);
        // Registered under the field name; the reader takes eight bytes as a big-endian long, as
        // DataInputStream.readLong does.
        dataReaders.put(fields[0], new BinaryDataReader<CallDetailEntry>() {
            @Override
            public void process(DataInputStream in, CallDetailEntry entry) throws IOException {
                entry.setPermissions(in.readLong());
            }
        });

        // Comes after dataReaders.put, so the permissions reader is already registered when this
        // runs.
        initReaders();
    }

    @Override
    public String[] getDefaultValues() {
        return defaultValues;
    }

    @Override
    public String getFeedProtocolVersion() {
        String version = dbHelper.getFeedProtocolVersion();

        // A null stored version falls back to PROTOCOL_VERSION; any other stored value, such as
        // "1.1", is returned unchanged.
        if (version == null || PROTOCOL_VERSION.equals(version)) {
            version = PROTOCOL_VERSION;
        }

        return version;
    }

    @Override
    public int getFeedStreamingOrder() {
        // FeedUtils sorts feeds by this value in ascending order, so feeds with lower numbers come
        // first.
        return 2007;
    }

    @Override
    public String[] getFields() {
        return fields;
    }

    @Override
    public String getName() {
        return "calldetails";
    }

    @Override
    public boolean isDataSourceRuntime(long sourceId) {
        // Ignores sourceId: every source is treated as runtime.
        return true;
    }

    @Override
    protected CallDetailEntry newInstance(MetaPID pid) {
        return new CallDetailEntry(pid);
    }
}
