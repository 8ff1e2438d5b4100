/*
 * Defines the queue_members_stat feed. It has three long fields, each decoded from the binary
 * stream into a FdpQueueMemberStatisticEntry by its own reader, and it persists entries through
 * FdpQueueMemberStatisticDBHelper. The constructor registers the readers by field name before
 * calling initReaders. getFeedProtocolVersion reports the stored version, falling back to the
 * built-in one when none is stored, and every data source is treated as runtime.
 */
package com.ixtanex.fdp.feed.queue_members_stat;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpQueueMemberStatisticFeed extends BaseFeed<FdpQueueMemberStatisticEntry, FdpQueueMemberStatisticDBHelper> {

    public static final String PROTOCOL_VERSION = "1.0";

    /**
     * Parallel to defaultValues: the default for each field sits at the same index.
     */
    public static final String[] fields = new String[] {
            "lastCallTimestamp",
            "callsHandled",
            "avgTalkTime"};

    public static final String[] defaultValues = {
            "0",
            "0",
            "0"
    };

    @Override
    public String[] getDefaultValues() {
        return defaultValues;
    }

    public FdpQueueMemberStatisticFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        super(feedManager, new FdpQueueMemberStatisticDBHelper(context, null), serviceManager);

        // Map keys must equal the names in fields. Each reader consumes exactly eight bytes from
        // the stream, read as a big-endian long by readLong.
        dataReaders.put("lastCallTimestamp", new BinaryDataReader<FdpQueueMemberStatisticEntry>() {
            @Override
            public void process(DataInputStream dis, FdpQueueMemberStatisticEntry entry) throws IOException {
                entry.setLastCallTimestamp(dis.readLong());
            }
        });
        dataReaders.put("callsHandled", new BinaryDataReader<FdpQueueMemberStatisticEntry>() {
            @Override
            public void process(DataInputStream dis, FdpQueueMemberStatisticEntry entry) throws IOException {
                entry.setCallsHandled(dis.readLong());
            }
        });
        dataReaders.put("avgTalkTime", new BinaryDataReader<FdpQueueMemberStatisticEntry>() {
            @Override
            public void process(DataInputStream dis, FdpQueueMemberStatisticEntry entry) throws IOException {
                entry.setAvgTalkTime(dis.readLong());
            }
        });

        // Called only after all three readers are put, so it sees the full map.
        initReaders();
    }

    @Override
    protected FdpQueueMemberStatisticEntry newInstance(MetaPID id) {
        return new FdpQueueMemberStatisticEntry(id);
    }

    @Override
    public String getFeedProtocolVersion() {
        String dbProtocolVer = dbHelper.getFeedProtocolVersion();

        // Example: a stored null or "1.0" gives "1.0", while a stored "0.9" is returned unchanged,
        // so a differing stored version is reported as is.
        if(dbProtocolVer == null || PROTOCOL_VERSION.equals(dbProtocolVer)) {
            dbProtocolVer = PROTOCOL_VERSION;
        }
        return dbProtocolVer;
    }

    @Override
    public int getFeedStreamingOrder() {
        return 12012;
    }

    @Override
    public String[] getFields() {
        return fields;
    }

    @Override
    public String getName() {
        return "queue_members_stat";
    }

    @Override
    public boolean isDataSourceRuntime(long dataSourceId) {
        // Returns true for every id, including ids never seen.
        return true;
    }
}
