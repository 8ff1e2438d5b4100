/*
 * Sets up the "contactstatus" feed by pairing a ContactStatusDBHelper with one BinaryDataReader
 * per field name. Each reader reads a string from the stream through the feed's shared mBuffer and
 * stores it on the entry. xmpp and deviceStatus are parsed into enums; the other three fields are
 * stored as raw strings. fields and defaultValues are parallel arrays, so index i of one goes with
 * index i of the other.
 */
package com.ixtanex.fdp.feed.contactstatus;

import android.content.Context;

import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.FDPDeviceStatus;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class ContactStatusFeed extends BaseFeed<ContactStatusEntry, ContactStatusDBHelper> {

    public static final String PROTOCOL_VERSION = "1.5";
    /**
     * The names must match the keys put into dataReaders in the constructor.
     */
    public static final String[] fields = { "xmpp", "xmppCustom", "deviceStatus", "queueStatus", "queueStatusReason" };
    /**
     * Matched by position with fields. For example, index 0 gives xmpp the default "offline" and
     * index 2 gives deviceStatus "u"; the three empty strings are for xmppCustom and the two queue
     * fields.
     */
    public static final String[] defaultValues = { "offline", "", "u", "", "" };

    public ContactStatusFeed(final FeedManager feedManager, final Context context, final ServiceManager serviceManager) {
        super(feedManager, new ContactStatusDBHelper(context, null), serviceManager);

        // Each reader handles one field value and reads through the feed's single mBuffer.
        dataReaders.put("xmpp", new BinaryDataReader<ContactStatusEntry>() {
            @Override
            public void process(final DataInputStream data, final ContactStatusEntry entry) throws IOException {
                final String cXmpp = readString(data, ContactStatusFeed.this.mBuffer);
                entry.setXmpp(FDPChatStatus.parse(cXmpp));
            }
        });

        dataReaders.put("xmppCustom", new BinaryDataReader<ContactStatusEntry>() {
            @Override
            public void process(final DataInputStream data, final ContactStatusEntry entry) throws IOException {
                final String cXmppCustom = readString(data, ContactStatusFeed.this.mBuffer);
                entry.setXmppCustom(cXmppCustom);
            }
        });

        dataReaders.put("deviceStatus", new BinaryDataReader<ContactStatusEntry>() {
            @Override
            public void process(final DataInputStream data, final ContactStatusEntry entry) throws IOException {
                final String cDeviceStatus = readString(data, ContactStatusFeed.this.mBuffer);
                entry.setDeviceStatus(FDPDeviceStatus.parse(cDeviceStatus));
            }
        });

        dataReaders.put("queueStatus", new BinaryDataReader<ContactStatusEntry>() {
            @Override
            public void process(final DataInputStream data, final ContactStatusEntry entry) throws IOException {
                final String cQueueStatus = readString(data, ContactStatusFeed.this.mBuffer);
                entry.setQueueStatus(cQueueStatus);
            }
        });

        dataReaders.put("queueStatusReason", new BinaryDataReader<ContactStatusEntry>() {
            @Override
            public void process(final DataInputStream data, final ContactStatusEntry entry) throws IOException {
                final String cQueueStatusReason = readString(data, ContactStatusFeed.this.mBuffer);
                entry.setQueueStatusReason(cQueueStatusReason);
            }
        });

        // Called last, after all five readers are in dataReaders.
        initReaders();
    }

    @Override
    public String[] getDefaultValues() {
        return defaultValues;
    }

    @Override
    public String getFeedProtocolVersion() {
        // Returns the version stored by the DB helper whenever there is one. If it stored "1.4",
        // the result is "1.4"; only a null gives PROTOCOL_VERSION "1.5". The equals branch just
        // reassigns the same value.
        String dbPV = dbHelper.getFeedProtocolVersion();
        if (dbPV == null || PROTOCOL_VERSION.equals(dbPV)) {
            dbPV = PROTOCOL_VERSION;
        }
        return dbPV;
    }

    @Override
    public int getFeedStreamingOrder() {
        return 2015;
    }

    @Override
    public String[] getFields() {
        return fields;
    }

    @Override
    public String getName() {
        return "contactstatus";
    }

    @Override
    public boolean isDataSourceRuntime(final long sourceId) {
        // The argument is ignored; every source id counts as runtime.
        return true;
    }

    @Override
    protected ContactStatusEntry newInstance(final MetaPID id) {
        return new ContactStatusEntry(id);
    }
}
