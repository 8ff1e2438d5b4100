/*
 * Defines the voicemailbox feed. It registers one binary reader per data field to decode pushed
 * messages from a stream and stores them through VoicemailMessageDBHelper. Message actions such as
 * delete or setReadStatus are sent as named actions with string parameters. It also declares the
 * field names with their default values, and it picks the protocol version by comparing the stored
 * version with its own.
 */
package com.ixtanex.fdp.feed.voicemailbox;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class VoicemailMessageFeed extends BaseFeed<VoicemailMessageEntry, VoicemailMessageDBHelper> {

    public static final String PROTOCOL_VERSION = "1.4";

    public VoicemailMessageFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        super(feedManager, new VoicemailMessageDBHelper(context, feedManager.getDatabaseName()), serviceManager);
        // Each reader is keyed by the name of the field it fills and decodes that field from the
        // stream into the entry. String fields go through readString with the feed's shared
        // mBuffer.
        dataReaders.put("voicemailMessageKey", new BinaryDataReader<VoicemailMessageEntry>() {
            @Override
            public void process(DataInputStream data, VoicemailMessageEntry entry) throws IOException {
                String cVoicemailMessageKey = readString(data, VoicemailMessageFeed.this.mBuffer);
                entry.setVoicemailMessageKey(cVoicemailMessageKey);
            }
        });
        dataReaders.put("displayName", new BinaryDataReader<VoicemailMessageEntry>() {
            @Override
            public void process(DataInputStream data, VoicemailMessageEntry entry) throws IOException {
                String cDisplayName = readString(data, VoicemailMessageFeed.this.mBuffer);
                entry.setDisplayName(cDisplayName);
            }
        });
        dataReaders.put("phone", new BinaryDataReader<VoicemailMessageEntry>() {
            @Override
            public void process(DataInputStream data, VoicemailMessageEntry entry) throws IOException {
                String cPhone = readString(data, VoicemailMessageFeed.this.mBuffer);
                entry.setPhone(cPhone);
            }
        });
        dataReaders.put("contactId", new BinaryDataReader<VoicemailMessageEntry>() {
            @Override
            public void process(DataInputStream data, VoicemailMessageEntry entry) throws IOException {
                // Reads two longs and passes them to createPID in stream order. In the service's
                // createPID(srcId, id) call, the first argument is the source id.
                entry.setContactId(FeedIdFactory.createPID(data.readLong(), data.readLong()));
            }
        });
        dataReaders.put("duration", new BinaryDataReader<VoicemailMessageEntry>() {
            @Override
            public void process(DataInputStream data, VoicemailMessageEntry entry) throws IOException {
                entry.setDuration(data.readLong());
            }
        });
        dataReaders.put("date", new BinaryDataReader<VoicemailMessageEntry>() {
            @Override
            public void process(DataInputStream data, VoicemailMessageEntry entry) throws IOException {
                entry.setDate(data.readLong());
            }
        });
        dataReaders.put("readStatus", new BinaryDataReader<VoicemailMessageEntry>() {
            @Override
            public void process(DataInputStream data, VoicemailMessageEntry entry) throws IOException {
                // Reads one byte; only the value 1 means read, so 0 or any other value gives
                // unread.
                entry.setReadStatus(data.readByte() == 1);
            }
        });

        // Runs only after every field reader above has been put into dataReaders.
        initReaders();
    }

    public void doActionCallback(MetaPID id) {
        // Each action sends a name with two parallel arrays, the parameter names and their string
        // values, paired by index. Ids are sent as MetaPID.toString.
        doAction("callback", new String[]{"id"}, new String[]{id.toString()});
    }

    public void doActionDelete(MetaPID id) {
        doAction("delete", new String[]{"id"}, new String[]{id.toString()});
    }

    public void doActionRemoveReadMessages(MetaPID messages) {
        doAction("removeReadMessages", new String[]{"messages"}, new String[]{messages.toString()});
    }

    public void doActionSetFlag(MetaPID id, int flag) {
        // The flag is sent as a decimal string, so 3 becomes "3". The read flags in the next
        // methods become "true" or "false".
        doAction("setFlag", new String[]{"id", "flag"}, new String[]{id.toString(), Integer.toString(flag)});
    }

    public void doActionSetReadStatus(MetaPID id, boolean read) {
        doAction("setReadStatus", new String[]{"id", "read"}, new String[]{id.toString(), Boolean.toString(read)});
    }

    public void doActionSetReadStatusAll(MetaPID ids, boolean read) {
        doAction("setReadStatusAll", new String[]{"ids", "read"}, new String[]{ids.toString(), Boolean.toString(read)});
    }

    public static final String[] fields = {
            "voicemailMessageKey",
            "displayName",
            "phone",
            "contactId",
            "duration",
            "date",
            "readStatus"
    };

    /**
     * Parallel to fields by index; for example, duration at index 4 defaults to "0" and readStatus
     * at index 6 defaults to "false".
     */
    public static final String[] defaultValues = {
            "",
            "",
            "",
            "",
            "0",
            "0",
            "false"
    };

    public String[] getDefaultValues() {
        return defaultValues;
    }

    @Override
    public String getFeedProtocolVersion() {
        // A stored version that differs from this one wins. With no stored version, or with 1.4
        // stored, the result is 1.4; with 1.3 stored, it is 1.3.
        String dbProtocolVersion = dbHelper.getFeedProtocolVersion();
        if (dbProtocolVersion == null || PROTOCOL_VERSION.equals(dbProtocolVersion))
            return PROTOCOL_VERSION;
        return dbProtocolVersion;
    }

    public String[] getFields() {
        return fields;
    }

    public String getName() {
        return "voicemailbox";
    }

    public boolean isDataSourceRuntime(long sourceId) {
        // No source of this feed is treated as runtime.
        return false;
    }

    protected VoicemailMessageEntry newInstance(MetaPID id) {
        return new VoicemailMessageEntry(id);
    }

    public int getFeedStreamingOrder() {
        return 7;
    }


}
