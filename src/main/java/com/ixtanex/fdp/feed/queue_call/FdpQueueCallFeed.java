/*
 * Defines the queue_call feed, which decodes each binary field of a queue call into an
 * FdpQueueCallEntry and sends queue call actions. The constructor fills the inherited dataReaders
 * map with one reader per name in fields, then calls initReaders. Each reader pulls only its own
 * field's bytes from the DataInputStream, so a reader that took a different number of bytes would
 * shift whatever is read after it from that stream. fields and defaultValues are parallel arrays,
 * and each doAction method builds parallel name and value arrays for doAction.
 */
package com.ixtanex.fdp.feed.queue_call;

import android.content.Context;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

/**
 *  <FdpQueueCallFeed> <FdpQueueCallFeedName>queue_call</FdpQueueCallFeedName> <ProtocolVersion>1.4</ProtocolVersion>
 * <Implementation> <java>com.ixtanex.fdp.feed.queue_call.FdpQueueCallFeed</java> </Implementation>
 * <Fields> <AgentContactId>PID</AgentContactId> <QueueId>PID</QueueId> <QueueMemberId>PID</QueueMemberId>
 * <DisplayName>STRING</DisplayName> <Phone>STRING</Phone> <ContactId>PID</ContactId> <StartedAt>LONG</StartedAt> <Taken>BOOLEAN</Taken>
 * <Permissions>LONG</Permissions> <Recorded>BOOLEAN</Recorded> <Barge>INT</Barge> <BargedByMeOptions>INT</BargedByMeOptions>
 * </Fields> <Actions> <Barge>QueueCallPID, BargeOption</Barge> <StartRecord>QueueCallPID</StartRecord> <StopRecord>QueueCallPID</StopRecord>
 * <TransferToMe>QueueCallPID</TransferToMe> </Actions> </FdpQueueCallFeed>
 */
public class FdpQueueCallFeed extends BaseFeed<FdpQueueCallEntry, FdpQueueCallDBHelper> {

    /**
     * Twelve field names, each one a key that the constructor registers in dataReaders;
     * defaultValues holds the default for the same index.
     */
    public static final String[] fields = new String[] { "agentContactId", "queueId", "queueMemberId",
            "displayName", "phone", "contactId", "startedAt", "taken", "permissions",
            "recorded", "barge", "bargedByMeOptions" };

    /**
     * Holds the default text for the field at the same index of fields. For example, index 6
     * (startedAt) gets "0" and index 7 (taken) gets "false", while indices 0 to 5, the four PID
     * fields and the two strings, default to empty strings.
     */
    public static final String[] defaultValues = new String[] { "", "", "", "", "", "", "0", "false", "0", "false", "0", "0" };

    /**
     * getFeedProtocolVersion falls back to this value when the database helper returns null.
     */
    public static final String PROTOCOL_VERSION = "1.4";

    public FdpQueueCallFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        super(feedManager, new FdpQueueCallDBHelper(context, null), serviceManager);
        // A PID is read as two big-endian longs, passed to createPID in stream order.
        // FdpQueueCallService.getFdpQueueCall(id, srcId) calls createPID(srcId, id), so the first
        // long fills the srcId position. Every PID field below uses this same 16-byte layout.
        dataReaders.put("agentContactId", new BinaryDataReader<FdpQueueCallEntry>() {
            @Override
            public void process(DataInputStream input, FdpQueueCallEntry entry) throws IOException {
                //agentContactId/value.Type/value = PID
                MetaPID cAgentContactId = FeedIdFactory.createPID(input.readLong(), input.readLong());
                entry.setAgentContactId(cAgentContactId);
            }
        });
        dataReaders.put("queueId", new BinaryDataReader<FdpQueueCallEntry>() {
            @Override
            public void process(DataInputStream input, FdpQueueCallEntry entry) throws IOException {
                //queueId/value.Type/value = PID
                MetaPID cQueueId = FeedIdFactory.createPID(input.readLong(), input.readLong());
                entry.setQueueId(cQueueId);
            }
        });
        dataReaders.put("queueMemberId", new BinaryDataReader<FdpQueueCallEntry>() {
            @Override
            public void process(DataInputStream input, FdpQueueCallEntry entry) throws IOException {
                //queueMemberId/value.Type/value = PID
                MetaPID cQueueMemberId = FeedIdFactory.createPID(input.readLong(), input.readLong());
                entry.setQueueMemberId(cQueueMemberId);
            }
        });
        // Both string fields read through readString with the feed's mBuffer, so the two readers
        // share that buffer.
        dataReaders.put("displayName", new BinaryDataReader<FdpQueueCallEntry>() {
            @Override
            public void process(DataInputStream input, FdpQueueCallEntry entry) throws IOException {
                //displayName/value.Type/value = STRING
                String cDisplayName = readString(input, mBuffer);
                entry.setDisplayName(cDisplayName);
            }
        });
        dataReaders.put("phone", new BinaryDataReader<FdpQueueCallEntry>() {
            @Override
            public void process(DataInputStream input, FdpQueueCallEntry entry) throws IOException {
                //phone/value.Type/value = STRING
                String cPhone = readString(input, mBuffer);
                entry.setPhone(cPhone);
            }
        });
        dataReaders.put("contactId", new BinaryDataReader<FdpQueueCallEntry>() {
            @Override
            public void process(DataInputStream input, FdpQueueCallEntry entry) throws IOException {
                //contactId/value.Type/value = PID
                MetaPID cContactId = FeedIdFactory.createPID(input.readLong(), input.readLong());
                entry.setContactId(cContactId);
            }
        });
        // startedAt is a raw 8-byte long, stored unchanged; getLongestWaitingCall compares these
        // values to find the earliest untaken call.
        dataReaders.put("startedAt", new BinaryDataReader<FdpQueueCallEntry>() {
            @Override
            public void process(DataInputStream input, FdpQueueCallEntry entry) throws IOException {
                //startedAt/value.Type/value = LONG
                entry.setStartedAt(input.readLong());
            }
        });
        // A boolean takes one byte and only the value 1 means true, so a byte of 2 or -1 reads as
        // false.
        dataReaders.put("taken", new BinaryDataReader<FdpQueueCallEntry>() {
            @Override
            public void process(DataInputStream input, FdpQueueCallEntry entry) throws IOException {
                //taken/value.Type/value = BOOLEAN
                entry.setTaken(input.readByte() == 1);
            }
        });
        // Permissions is an 8-byte bit set; the is...Enabled checks in FdpQueueCallService treat a
        // set bit as disabled.
        dataReaders.put("permissions", new BinaryDataReader<FdpQueueCallEntry>() {
            @Override
            public void process(DataInputStream input, FdpQueueCallEntry entry) throws IOException {
                //permissions/value = Long
                entry.setPermissions(input.readLong());
            }
        });
        // Same one-byte rule as taken: only 1 reads as true.
        dataReaders.put("recorded", new BinaryDataReader<FdpQueueCallEntry>() {
            @Override
            public void process(DataInputStream input, FdpQueueCallEntry entry) throws IOException {
                //recorded/value.Type/value = BOOL
                entry.setRecorded(input.readByte() == 1);
            }
        });
        // Both barge fields read a 4-byte int and convert it with FDPBargeOption.parse.
        // doActionBarge goes the other way, sending getSerializedForm as a decimal string.
        dataReaders.put("barge", new BinaryDataReader<FdpQueueCallEntry>() {
            @Override
            public void process(DataInputStream input, FdpQueueCallEntry entry) throws IOException {
                //barge/value.Type/value = INTEGER
                entry.setBarge(FDPBargeOption.parse(input.readInt()));
            }
        });
        dataReaders.put("bargedByMeOptions", new BinaryDataReader<FdpQueueCallEntry>() {
            @Override
            public void process(DataInputStream input, FdpQueueCallEntry entry) throws IOException {
                //bargedByMeOptions/value.Type/value = INTEGER
                entry.setBargedByMeOptions(FDPBargeOption.parse(input.readInt()));
            }
        });
        // Must run after every reader has been put in dataReaders, so any new reader belongs above
        // this call.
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
        return "queue_call";
    }

    @Override
    public boolean isDataSourceRuntime(long srcId) {
        return true;
    }

    @Override
    public int getFeedStreamingOrder() {
        return 12;
    }

    @Override
    protected FdpQueueCallEntry newInstance(MetaPID id) {
        return new FdpQueueCallEntry(id);
    }

    /**
     * Returns the stored version whenever one exists, else PROTOCOL_VERSION. A stored "1.3" gives
     * "1.3", while a stored "1.4" or null gives "1.4"; the inequality test only picks between two
     * equal strings.
     */
    @Override
    public String getFeedProtocolVersion() {
        String protocolVersion = dbHelper.getFeedProtocolVersion();
        return (protocolVersion != null && !PROTOCOL_VERSION.equals(protocolVersion)) ? protocolVersion : PROTOCOL_VERSION;
    }

    /**
     * Parameter names and values go in parallel arrays matched by index. Here queueCallId gets
     * qc.toString() and option gets the option's serialized int in decimal, so a serialized form
     * of 2 is sent as "2".
     */
    public void doActionBarge(MetaPID qc, FDPBargeOption bargeOption) {
        doAction("barge", new String[] { "queueCallId", "option" }, new String[] { qc.toString(), Integer.toString(bargeOption.getSerializedForm()) });
    }

    /**
     * startRecord, stopRecord and transferToMe each send only the queueCallId parameter.
     */
    public void doActionStartRecord(MetaPID qc) {
        doAction("startRecord", new String[] { "queueCallId" }, new String[] { qc.toString() });
    }

    public void doActionStopRecord(MetaPID qc) {
        doAction("stopRecord", new String[] { "queueCallId" }, new String[] { qc.toString() });
    }

    public void doActionTransferToMe(MetaPID qc) {
        doAction("transferToMe", new String[] { "queueCallId" }, new String[] { qc.toString() });
    }
}
