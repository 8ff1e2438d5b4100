/*
 * Defines the conferencemembers feed. It maps each field name to a binary reader that decodes that
 * field into an entry, and it names the fields with their default values. Member actions such as
 * join, mute, kick and recording are issued through the inherited doAction. It owns an
 * FdpConferenceMemberDBHelper for storage and treats every source as runtime.
 */
package com.ixtanex.fdp.feed.conferencemembers;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpConferenceMemberFeed extends BaseFeed<FdpConferenceMemberEntry, FdpConferenceMemberDBHelper> {

    /**
     * Reported when the database has no stored version or stores this same value.
     */
    public final static String PROTOCOL_VERSION = "1.4";
    /**
     * fields and defaultValues are parallel arrays: each default sits at the same index as its
     * field, so muted defaults to "false" and started to "0".
     */
    public final static String[] fields = { "fdpConferenceId", "displayName", "phone", "contactId", "muted", "started" };
    public final static String[] defaultValues = { "", "", "", "", "false", "0" };

    public FdpConferenceMemberFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        // The helper is created with a null database name; which database that selects is left to
        // the helper's base class.
        super(feedManager, new FdpConferenceMemberDBHelper(context, null), serviceManager);

        // Each reader is keyed by the exact field name used in fields, so the map and that array
        // must stay in step.
        dataReaders.put("fdpConferenceId", new BinaryDataReader<FdpConferenceMemberEntry>() {
            @Override
            public void process(DataInputStream data, FdpConferenceMemberEntry entry) throws IOException {
                // Ids arrive as two big-endian longs; Java evaluates arguments left to right, so
                // the first long read becomes createPID's first argument.
                entry.setFdpConferenceId(FeedIdFactory.createPID(data.readLong(), data.readLong()));
            }
        });

        dataReaders.put("displayName", new BinaryDataReader<FdpConferenceMemberEntry>() {
            @Override
            public void process(DataInputStream data, FdpConferenceMemberEntry entry) throws IOException {
                // Strings are decoded with the inherited readString, reusing the shared mBuffer.
                String cDisplayName = readString(data, mBuffer);
                entry.setDisplayName(cDisplayName);
            }
        });

        dataReaders.put("phone", new BinaryDataReader<FdpConferenceMemberEntry>() {
            @Override
            public void process(DataInputStream data, FdpConferenceMemberEntry entry) throws IOException {
                String cPhone = readString(data, mBuffer);
                entry.setPhone(cPhone);
            }
        });

        dataReaders.put("contactId", new BinaryDataReader<FdpConferenceMemberEntry>() {
            @Override
            public void process(DataInputStream data, FdpConferenceMemberEntry entry) throws IOException {
                entry.setContactId(FeedIdFactory.createPID(data.readLong(), data.readLong()));
            }
        });

        dataReaders.put("muted", new BinaryDataReader<FdpConferenceMemberEntry>() {
            @Override
            public void process(DataInputStream data, FdpConferenceMemberEntry entry) throws IOException {
                // Only a byte of exactly 1 means muted; 0 or any other value reads as unmuted.
                entry.setMuted(data.readByte() == 1 ? true : false);
            }
        });

        dataReaders.put("started", new BinaryDataReader<FdpConferenceMemberEntry>() {
            @Override
            public void process(DataInputStream data, FdpConferenceMemberEntry entry) throws IOException {
                // Read as one eight-byte long.
                entry.setStarted(data.readLong());
            }
        });

        // Runs only after every reader above has been put into the map.
        initReaders();
    }

    /**
     * Each action passes parameter names and values as parallel arrays, with ids converted by
     * toString.
     */
    public void doActionJoinCall(MetaPID conferenceId, MetaPID contactId) {
        doAction("joinCall", new String[] { "conferenceId", "contactId" }, new String[] { conferenceId.toString(), contactId.toString() });
    }

    public void doActionJoinContact(MetaPID conferenceId, MetaPID contactId) {
        doAction("joinContact", new String[] { "conferenceId", "contactId" }, new String[] { conferenceId.toString(), contactId.toString() });
    }

    public void doActionJoinPhone(MetaPID conferenceD, String phone) {
        doAction("joinPhone", new String[] { "conferenceD", "phone" }, new String[] { conferenceD.toString(), phone });
    }

    public void doActionKickMember(MetaPID memberId) {
        doAction("kickMember", new String[] { "memberId" }, new String[] { memberId.toString() });
    }

    public void doActionMuteMember(MetaPID memberId) {
        doAction("muteMember", new String[] { "memberId" }, new String[] { memberId.toString() });
    }

    public void doActionStartRecord(MetaPID memberId) {
        doAction("startRecord", new String[] { "memberId" }, new String[] { memberId.toString() });
    }

    public void doActionStopRecord(MetaPID memberId) {
        doAction("stopRecord", new String[] { "memberId" }, new String[] { memberId.toString() });
    }

    public void doActionUnmuteMember(MetaPID memberId) {
        doAction("unmuteMember", new String[] { "memberId" }, new String[] { memberId.toString() });
    }

    @Override
    public String[] getDefaultValues() {
        return defaultValues;
    }

    /**
     * Returns the stored version when one exists, otherwise PROTOCOL_VERSION: a stored "1.3" comes
     * back as "1.3", while null or "1.4" yields "1.4".
     */
    @Override
    public String getFeedProtocolVersion() {
        String str = dbHelper.getFeedProtocolVersion();

        if (str == null || PROTOCOL_VERSION.equals(str)) {
            str = PROTOCOL_VERSION;
        }

        return str;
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
        return "conferencemembers";
    }

    @Override
    public boolean isDataSourceRuntime(long source) {
        return true;
    }

    @Override
    protected FdpConferenceMemberEntry newInstance(MetaPID pid) {
        return new FdpConferenceMemberEntry(pid);
    }

}
