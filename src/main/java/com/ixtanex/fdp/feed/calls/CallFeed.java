/*
 * Receives the live call feed and sends call-control actions back. The constructor puts one
 * BinaryDataReader per field into dataReaders, keyed by the names listed in fields, and then calls
 * initReaders. Each reader consumes that field's bytes from the DataInputStream and stores the
 * value on the CallEntry. The doAction methods each send an action name with parallel arrays of
 * parameter names and values, and entries are created through newInstance and stored by the
 * CallDBHelper built in the constructor.
 */
package com.ixtanex.fdp.feed.calls;

import android.content.Context;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class CallFeed extends BaseFeed<CallEntry, CallDBHelper>
{
    public static final String PROTOCOL_VERSION = "1.5";
    /**
     * fields and defaultValues are index-aligned with ten entries each, so defaultValues[i] is the
     * default for fields[i]; for example "barge" at index 5 pairs with "1".
     */
    public static final String[] fields = { "displayName", "phone", "contactId", "incoming", "recorded", "barge", "bargedByMeOptions", "type", "state", "startedAt" };
    public static final String[] defaultValues = { "", "", "", "false", "false", "1", "0", "4", "2", "0" };

    public CallFeed(final FeedManager manager, final Context context, final ServiceManager serviceManager)
    {
        // The helper is built with a null database name, which is passed on unchanged to
        // RuntimeDBHelper.
        super(manager, new CallDBHelper(context, null), serviceManager);

        dataReaders.put("displayName", new BinaryDataReader<CallEntry>()
        {
            @Override
            public void process(final DataInputStream data, final CallEntry entry) throws IOException
            {
                // Strings go through readString with the feed's mBuffer field, so both string
                // readers of this feed reuse one buffer.
                final String cDisplayName = readString(data, CallFeed.this.mBuffer);
                entry.setDisplayName(cDisplayName);
            }
        });
        dataReaders.put("phone", new BinaryDataReader<CallEntry>()
        {
            @Override
            public void process(final DataInputStream data, final CallEntry entry) throws IOException
            {
                final String cPhone = readString(data, CallFeed.this.mBuffer);
                entry.setPhone(cPhone);
            }
        });
        dataReaders.put("contactId", new BinaryDataReader<CallEntry>()
        {
            @Override
            public void process(final DataInputStream data, final CallEntry entry) throws IOException
            {
                // Java evaluates arguments left to right, so the first long read becomes
                // createPID's first argument, the position CallLogService uses for the source id;
                // 16 bytes are consumed in all.
                entry.setContactId(FeedIdFactory.createPID(data.readLong(), data.readLong()));
            }
        });
        dataReaders.put("incoming", new BinaryDataReader<CallEntry>()
        {
            @Override
            public void process(final DataInputStream data, final CallEntry entry) throws IOException
            {
                // One byte is consumed; only the value 1 means true, so 0 or any other byte gives
                // false.
                entry.setIncoming(data.readByte() == 1);
            }
        });
        dataReaders.put("recorded", new BinaryDataReader<CallEntry>()
        {
            @Override
            public void process(final DataInputStream data, final CallEntry entry) throws IOException
            {
                entry.setRecorded(data.readByte() == 1);
            }
        });
        dataReaders.put("barge", new BinaryDataReader<CallEntry>()
        {
            @Override
            public void process(final DataInputStream data, final CallEntry entry) throws IOException
            {
                // A four-byte int is read and mapped to the enum with parse; bargedByMeOptions,
                // type and state follow the same pattern.
                entry.setBarge(FDPBargeOption.parse(data.readInt()));
            }
        });
        dataReaders.put("bargedByMeOptions", new BinaryDataReader<CallEntry>()
        {
            @Override
            public void process(final DataInputStream data, final CallEntry entry) throws IOException
            {
                entry.setBargedByMeOptions(FDPBargeOption.parse(data.readInt()));
            }
        });
        dataReaders.put("type", new BinaryDataReader<CallEntry>()
        {
            @Override
            public void process(final DataInputStream data, final CallEntry entry) throws IOException
            {
                entry.setType(FDPCallType.parse(data.readInt()));
            }
        });
        dataReaders.put("state", new BinaryDataReader<CallEntry>()
        {
            @Override
            public void process(final DataInputStream data, final CallEntry entry) throws IOException
            {
                entry.setState(FDPCallState.parse(data.readInt()));
            }
        });
        dataReaders.put("startedAt", new BinaryDataReader<CallEntry>()
        {
            @Override
            public void process(final DataInputStream data, final CallEntry entry) throws IOException
            {
                // Eight bytes are read as a long and stored unchanged.
                entry.setStartedAt(data.readLong());
            }
        });

        // Runs only after every reader is in dataReaders, so initReaders sees all ten fields.
        initReaders();
    }

    public void doActionBargeCall(final MetaPID contactId, final MetaPID locationId)
    {
        // MetaPID arguments are turned into text with toString, so a null contactId or locationId
        // throws NullPointerException before any action is sent.
        doAction("bargeCall", new String[] { "contactId", "locationId" }, new String[] { contactId.toString(), locationId.toString() });
    }

    public void doActionJoinToMyConferenceCall(final MetaPID contactId)
    {
        doAction("joinToMyConferenceCall", new String[] { "contactId" }, new String[] { contactId.toString() });
    }

    public void doActionKickFromMyConferenceCall(final MetaPID contactId)
    {
        doAction("kickFromMyConferenceCall", new String[] { "contactId" }, new String[] { contactId.toString() });
    }

    public void doActionMonitorCall(final MetaPID contactId, final MetaPID locationId)
    {
        doAction("monitorCall", new String[] { "contactId", "locationId" }, new String[] { contactId.toString(), locationId.toString() });
    }

    public void doActionStartRecord(final MetaPID contactId)
    {
        doAction("startRecord", new String[] { "contactId" }, new String[] { contactId.toString() });
    }

    public void doActionStopBarge(final MetaPID contactId)
    {
        doAction("stopBarge", new String[] { "contactId" }, new String[] { contactId.toString() });
    }

    public void doActionStopRecord(final MetaPID contactId)
    {
        doAction("stopRecord", new String[] { "contactId" }, new String[] { contactId.toString() });
    }

    public void doActionTransferTo(final MetaPID fromContactId, final String toNumber)
    {
        // The target number is passed as given with no formatting, while the id is turned into
        // text with toString.
        doAction("transferTo", new String[] { "fromContactId", "toNumber" }, new String[] { fromContactId.toString(), toNumber });
    }

    public void doActionTransferToContact(final MetaPID fromContactId, final MetaPID toContactId)
    {
        doAction("transferToContact", new String[] { "fromContactId", "toContactId" }, new String[] { fromContactId.toString(), toContactId.toString() });
    }

    public void doActionTransferToMobile(final MetaPID fromContactId, final MetaPID toContactId)
    {
        doAction("transferToMobile", new String[] { "fromContactId", "toContactId" }, new String[] { fromContactId.toString(), toContactId.toString() });
    }

    public void doActionTransferToMyHold(final MetaPID fromContactId)
    {
        doAction("transferToMyHold", new String[] { "fromContactId" }, new String[] { fromContactId.toString() });
    }

    public void doActionTransferToPark(final MetaPID fromContactId)
    {
        doAction("transferToPark", new String[] { "fromContactId" }, new String[] { fromContactId.toString() });
    }

    public void doActionTransferToVoicemail(final MetaPID fromContactId, final MetaPID toContactId)
    {
        doAction("transferToVoicemail", new String[] { "fromContactId", "toContactId" }, new String[] { fromContactId.toString(), toContactId.toString() });
    }

    public void doActionWhisperCall(final MetaPID contactId, final MetaPID locationId)
    {
        doAction("whisperCall", new String[] { "contactId", "locationId" }, new String[] { contactId.toString(), locationId.toString() });
    }

    @Override
    public String[] getDefaultValues()
    {
        return defaultValues;
    }

    @Override
    public String getFeedProtocolVersion()
    {
        String version = dbHelper.getFeedProtocolVersion();
        // The stored version wins unless it is missing: null or "1.5" both give "1.5", while a
        // stored "1.4" is returned as "1.4".
        if (version == null || PROTOCOL_VERSION.equals(version))
        {
            version = PROTOCOL_VERSION;
        }
        return version;
    }

    @Override
    public int getFeedStreamingOrder()
    {
        return 2008;
    }

    @Override
    public String[] getFields()
    {
        return fields;
    }

    @Override
    public String getName()
    {
        // Matches the name CallFeedFactory reports and the "calls" name CallServiceSimple uses to
        // fetch the feed.
        return "calls";
    }

    @Override
    public boolean isDataSourceRuntime(final long sourceId)
    {
        // Every source id counts as runtime for this feed, whatever its value.
        return true;
    }

    @Override
    protected CallEntry newInstance(final MetaPID entryPid)
    {
        // Builds a bare entry with only its id set; the other fields stay unset until readers or
        // the database fill them.
        return new CallEntry(entryPid);
    }
}
