/*
 * Defines the chat message delivery feed. Its one streamed field, "status", is decoded from binary
 * data into each entry. Entries are created through newInstance and stored through an
 * FdpChatMessageDeliveryDBHelper opened on the feed manager's database. The feed can also send a
 * status for a message back through the "sendStatus" action.
 */
package com.ixtanex.fdp.feed.chatmessagedeliveries;

import android.content.Context;

import com.ixtanex.fdp.FDPMessageDeliveryStatus;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpChatMessageDeliveryFeed extends BaseFeed<FdpChatMessageDeliveryEntry, FdpChatMessageDeliveryDBHelper> {

    public final static String PROTOCOL_VERSION = "1.0";
    public final static String[] fields = {"status"};
    public final static String[] defaultValues = {""};

    public FdpChatMessageDeliveryFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        super(feedManager, new FdpChatMessageDeliveryDBHelper(context, feedManager.getDatabaseName()), serviceManager);
        // The "status" reader is put into dataReaders before initReaders is called. It reads one
        // four-byte big-endian int and parses it into a delivery status.
        dataReaders.put("status", new BinaryDataReader<FdpChatMessageDeliveryEntry>() {

            @Override
            public void process(DataInputStream data, FdpChatMessageDeliveryEntry entry)
                    throws IOException {
                entry.setStatus(FDPMessageDeliveryStatus.parse(data.readInt()));
            }
        });
        initReaders();
    }

    public void doActionSendStatus(MetaPID messageId, FDPMessageDeliveryStatus status) {
        // The message id goes out as MetaPID.toString(), and the status as the decimal string of
        // its serialized form.
        doAction("sendStatus", new String[]{"messageId", "status"}, new String[]{messageId.toString(), Integer.toString(status.getSerializedForm())});
    }

    @Override
    public String[] getDefaultValues() {
        return defaultValues;
    }

    @Override
    public String getFeedProtocolVersion() {
        String version = dbHelper.getFeedProtocolVersion();
        // Only a missing stored version falls back to "1.0"; any other value, such as "2.0", is
        // returned unchanged.
        if (version == null || PROTOCOL_VERSION.equals(version)) {
            version = PROTOCOL_VERSION;
        }
        return version;
    }

    @Override
    public int getFeedStreamingOrder() {
        return 6;
    }

    @Override
    public String[] getFields() {
        return fields;
    }

    @Override
    public String getName() {
        return "chatmessagedeliveries";
    }

    @Override
    protected FdpChatMessageDeliveryEntry newInstance(MetaPID pid) {
        return new FdpChatMessageDeliveryEntry(pid);
    }

    @Override
    public boolean isDataSourceRuntime(long pid){
        // False for every pid, so no data source of this feed counts as runtime.
        return false;
    }
}
