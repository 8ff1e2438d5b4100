/*
 * Defines the queuemembercalls feed. It names nine fields with matching string defaults and
 * registers one binary reader per field, each decoding that field from a DataInputStream into an
 * entry. It also sends barge and record actions through doAction. All readers are registered in
 * the constructor before initReaders runs. The protocol version comes from the database when one
 * is stored there.
 */
package com.ixtanex.fdp.feed.queuemembercalls;

import android.content.Context;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpQueueMemberCallFeed extends BaseFeed<FdpQueueMemberCallEntry, FdpQueueMemberCallDBHelper> {

    public final static String PROTOCOL_VERSION = "1.2";

    /**
     * fields and defaultValues are parallel arrays: the default at index i belongs to the field at
     * index i, so state gets "2" and recorded gets "false".
     */
    public final static String[] fields = {
        "displayName",
        "phone",
        "contactId",
        "startedAt",
        "state",
        "permissions",
        "recorded",
        "barge",
        "bargedByMeOptions"
    };

    public final static String[] defaultValues = {
        "",
        "",
        "",
        "0",
        "2",
        "0",
        "false",
        "0",
        "0"
    };

    public FdpQueueMemberCallFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        // Passes a null database name to the helper it creates.
        super(feedManager, new FdpQueueMemberCallDBHelper(context, null), serviceManager);

        // Each key matches an entry of fields.
        dataReaders.put("displayName", new BinaryDataReader<FdpQueueMemberCallEntry>() {
            @Override
            public void process(DataInputStream data, FdpQueueMemberCallEntry entry) throws IOException {
                // Both string readers pass the same inherited mBuffer to readString.
                String cDisplayName = readString(data, FdpQueueMemberCallFeed.this.mBuffer);
                entry.setDisplayName(cDisplayName);
            }
        });

        dataReaders.put("phone", new BinaryDataReader<FdpQueueMemberCallEntry>() {
            @Override
            public void process(DataInputStream data, FdpQueueMemberCallEntry entry) throws IOException {
                String cPhone = readString(data, FdpQueueMemberCallFeed.this.mBuffer);
                entry.setPhone(cPhone);
            }
        });

        dataReaders.put("contactId", new BinaryDataReader<FdpQueueMemberCallEntry>() {
            @Override
            public void process(DataInputStream data, FdpQueueMemberCallEntry entry) throws IOException {
                // createPID takes the source id before the item id, so the stream is read in that
                // order: source first, then id.
                entry.setContactId(FeedIdFactory.createPID(data.readLong(), data.readLong()));
            }
        });

        dataReaders.put("startedAt", new BinaryDataReader<FdpQueueMemberCallEntry>() {
            @Override
            public void process(DataInputStream data, FdpQueueMemberCallEntry entry) throws IOException {
                entry.setStartedAt(data.readLong());
            }
        });

        dataReaders.put("state", new BinaryDataReader<FdpQueueMemberCallEntry>() {
            @Override
            public void process(DataInputStream data, FdpQueueMemberCallEntry entry) throws IOException {
                entry.setState(FDPCallState.parse(data.readInt()));
            }
        });

        dataReaders.put("permissions", new BinaryDataReader<FdpQueueMemberCallEntry>() {
            @Override
            public void process(DataInputStream data, FdpQueueMemberCallEntry entry) throws IOException {
                entry.setPermissions(data.readLong());
            }
        });

        dataReaders.put("recorded", new BinaryDataReader<FdpQueueMemberCallEntry>() {
            @Override
            public void process(DataInputStream data, FdpQueueMemberCallEntry entry) throws IOException {
                // Only a byte of exactly 1 means true; 0 and every other value read as false.
                entry.setRecorded(data.readByte() == 1);
            }
        });

        dataReaders.put("barge", new BinaryDataReader<FdpQueueMemberCallEntry>() {
            @Override
            public void process(DataInputStream data, FdpQueueMemberCallEntry entry) throws IOException {
                entry.setBarge(FDPBargeOption.parse(data.readInt()));
            }
        });

        dataReaders.put("bargedByMeOptions", new BinaryDataReader<FdpQueueMemberCallEntry>() {
            @Override
            public void process(DataInputStream data, FdpQueueMemberCallEntry entry) throws IOException {
                entry.setBargedByMeOptions(FDPBargeOption.parse(data.readInt()));
            }
        });

        // Runs after all the puts, so it sees every reader.
        initReaders();
    }

    /**
     * Sends the call id as text and the option in its serialized integer form; a null call id or
     * option throws NullPointerException.
     */
    public void doActionBarge(MetaPID queueCallId, FDPBargeOption option) {
        doAction("barge",
            new String[] { "queueCallId", "option"},
            new String[] { queueCallId.toString(), Integer.toString(option.getSerializedForm())}
        );
    }

    public void doActionStartRecord(MetaPID queueCallId) {
        doAction("startRecord",
            new String[] { "queueCallId"},
            new String[] { queueCallId.toString()}
        );
    }

    public void doActionStopRecord(MetaPID queueCallId) {
        doAction("stopRecord",
            new String[]{"queueCallId"},
            new String[]{queueCallId.toString()}
        );
    }

    @Override
    public String[] getDefaultValues() {
        return defaultValues;
    }

    public String getFeedProtocolVersion() {
        String dbProtocolVersion = dbHelper.getFeedProtocolVersion();
        // In effect this returns the stored version when there is one and PROTOCOL_VERSION
        // otherwise: a stored "1.1" is returned as is, while null gives "1.2".
        if (dbProtocolVersion == null || PROTOCOL_VERSION.equals(dbProtocolVersion)) {
            dbProtocolVersion = PROTOCOL_VERSION;
        }
        return dbProtocolVersion;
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
        return "queuemembercalls";
    }

    @Override
    public boolean isDataSourceRuntime(long src_id) {
        // This feed is not file based; it is always runtime
        return true;
    }

    @Override
    protected FdpQueueMemberCallEntry newInstance(MetaPID entryPid) {
        return new FdpQueueMemberCallEntry(entryPid);
    }
}
