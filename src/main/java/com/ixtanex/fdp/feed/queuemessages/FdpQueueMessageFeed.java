/*
 * Defines the queue message feed: its field list and defaults, one binary reader per field, and
 * the server actions it can send. Each reader consumes its field's value from a DataInputStream
 * and writes it into an entry. The constructor registers every reader in dataReaders before
 * calling initReaders. Actions go through doAction as parallel arrays of parameter names and
 * string values. The feed streams at order 12 and reports no source as runtime.
 */
package com.ixtanex.fdp.feed.queuemessages;

import android.content.Context;

import com.ixtanex.fdp.FDPBroadcastMessageType;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpQueueMessageFeed
        extends BaseFeed<FdpQueueMessageEntry, FdpQueueMessageDBHelper> {
    public final static String PROTOCOL_VERSION = "1.4";
    /**
     * fields and defaultValues are parallel arrays, so index i in one gives the default for index
     * i in the other; for example, "time" at index 4 defaults to "0". Both arrays must keep the
     * same length and order.
     */
    public final static String[] fields = {
            "queueId", "sender", "message", "messageXhtml", "time", "clientId",
    };
    public final static String[] defaultValues = {
            "", "", "", "", "0", "0"
    };

    public FdpQueueMessageFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        super(feedManager, new FdpQueueMessageDBHelper(context, feedManager.getDatabaseName()), serviceManager);
        dataReaders.put("queueId", new BinaryDataReader<FdpQueueMessageEntry>() {
            @Override
            public void process(DataInputStream bin, FdpQueueMessageEntry entry) throws IOException {
                // The two longs are read in stream order and passed to createPID in that order.
                // Elsewhere, createPID's first argument is the source id.
                entry.setQueueId(FeedIdFactory.createPID(bin.readLong(), bin.readLong()));
            }
        });
        dataReaders.put("sender", new BinaryDataReader<FdpQueueMessageEntry>() {
            @Override
            public void process(DataInputStream bin, FdpQueueMessageEntry entry) throws IOException {
                entry.setSender(FeedIdFactory.createPID(bin.readLong(), bin.readLong()));
            }
        });
        dataReaders.put("message", new BinaryDataReader<FdpQueueMessageEntry>() {
            @Override
            public void process(DataInputStream bin, FdpQueueMessageEntry entry) throws IOException {
                // Strings are decoded by the base class's readString, using the shared mBuffer.
                String cMessage = readString(bin, mBuffer);
                entry.setMessage(cMessage);
            }
        });
        dataReaders.put("messageXhtml", new BinaryDataReader<FdpQueueMessageEntry>() {
            @Override
            public void process(DataInputStream bin, FdpQueueMessageEntry entry) throws IOException {
                String cMessageXhtml = readString(bin, mBuffer);
                entry.setMessageXhtml(cMessageXhtml);
            }
        });
        dataReaders.put("time", new BinaryDataReader<FdpQueueMessageEntry>() {
            @Override
            public void process(DataInputStream bin, FdpQueueMessageEntry entry) throws IOException {
                entry.setTime(bin.readLong());
            }
        });
        dataReaders.put("clientId", new BinaryDataReader<FdpQueueMessageEntry>() {
            @Override
            public void process(DataInputStream bin, FdpQueueMessageEntry entry) throws IOException {
                entry.setClientId(bin.readLong());
            }
        });
        // Called only after all six readers are in dataReaders.
        initReaders();
    }

    public void doActionBroadcastMessage(MetaPID queueId, String plain, String xhtml,
                                         FDPBroadcastMessageType type, long clientId) {
        // Sends five parameters, all as strings: ids via toString and the type as its serialized
        // integer. A null queueId throws NullPointerException here before anything is sent.
        doAction("broadcastMessage",
                new String[]{"queueId", "plain", "xhtml", "type", "clientId"},
                new String[]{queueId.toString(), plain, xhtml, Integer.toString(type.getSerializedForm()), Long.toString(clientId)});
    }

    public void doActionClear() {
        // No parameters are sent, but empty arrays are passed rather than null.
        doAction("clear", new String[0], new String[0]);
    }

    public void doActionDelete(MetaPID messageId) {
        // The parameter is named "message", but its value is the message id.
        doAction("delete", new String[]{"message"}, new String[]{messageId.toString()});
    }

    public void doActionMarkAsRead(MetaPID queueId) {
        doAction("markAsRead", new String[]{"queueId"}, new String[]{queueId.toString()});
    }

    @Override
    public String[] getDefaultValues() {
        return defaultValues;
    }

    @Override
    public String getFeedProtocolVersion() {
        // Returns the stored version when it differs from PROTOCOL_VERSION, and "1.4" otherwise.
        // For example, a stored "1.3" returns "1.3", while a null value returns "1.4".
        String protocolVersion = dbHelper.getFeedProtocolVersion();
        if (protocolVersion == null || PROTOCOL_VERSION.equals(protocolVersion)) {
            protocolVersion = PROTOCOL_VERSION;
        }
        return protocolVersion;
    }

    @Override
    public int getFeedStreamingOrder() {
        return 12;
    }

    @Override
    public String[] getFields() {
        return fields;
    }

    @Override
    public String getName() {
        return "queuemessages";
    }

    @Override
    public boolean isDataSourceRuntime(long srcId) {
        return false;
    }

    @Override
    protected FdpQueueMessageEntry newInstance(MetaPID key) {
        return new FdpQueueMessageEntry(key);
    }
}
