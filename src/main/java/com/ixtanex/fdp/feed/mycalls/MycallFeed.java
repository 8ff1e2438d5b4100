/*
 * Defines the "mycalls" feed, which decodes call records from a binary stream and sends
 * call-control actions. The constructor registers one reader per field name in dataReaders, and
 * each reader pulls that field's bytes from a DataInputStream into a MycallEntry. The fields and
 * defaultValues arrays run in parallel, so position i of one matches position i of the other.
 * Every doAction* method calls doAction with an action name and two parallel arrays, one of
 * parameter names and one of string values. MetaPID arguments are sent in their toString form.
 */
package com.ixtanex.fdp.feed.mycalls;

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

public class MycallFeed extends BaseFeed<MycallEntry,  MycallDBHelper> {

    /**
     * Thirteen field names, each with a reader of the same name registered in the constructor;
     * defaultValues lines up by index, e.g. index 3 "incoming" pairs with "false" and index 10
     * "created" with "0".
     */
    public static final String fields[] = new String[] {
        "contactId", "displayName", "phone", "incoming", "state", "type", "barge", "barged", "mute", "record", "created", "locationId", "sipId"
    };

    /**
     * Must keep the same length and order as fields; adding a field means adding its default at
     * the same position.
     */
    public final static String defaultValues[] = new String[] {
        "", "", "", "false", "2", "4", "1", "1", "false", "false", "0", "", ""
    };

    public static final String PROTOCOL_VERSION = "1.4";

    public MycallFeed(final FeedManager feedManager, Context context, ServiceManager serviceManager) {
        super(feedManager, new MycallDBHelper(context, null), serviceManager);

        // A PID is built from two consecutive longs, 16 bytes in all; the reads run left to right,
        // so the first long read is the first argument to createPID.
        dataReaders.put("contactId", new BinaryDataReader<MycallEntry>() {
            @Override public void process(DataInputStream data, MycallEntry entry) throws IOException {
                entry.setContactId(FeedIdFactory.createPID(data.readLong(), data.readLong()));
            }
        });

        dataReaders.put("displayName", new BinaryDataReader<MycallEntry>() {
            @Override public void process(DataInputStream data, MycallEntry entry) throws IOException {
                // readString uses the shared mBuffer; the phone and sipId readers use the same
                // buffer.
                String cDisplayName = readString(data, mBuffer);
                entry.setDisplayName(cDisplayName);
            }
        });

        dataReaders.put("phone", new BinaryDataReader<MycallEntry>() {
            @Override public void process(DataInputStream data, MycallEntry entry) throws IOException {
                String cPhone = readString(data, mBuffer);
                entry.setPhone(cPhone);
            }
        });

        dataReaders.put("incoming", new BinaryDataReader<MycallEntry>() {
            @Override public void process(DataInputStream data, MycallEntry entry) throws IOException {
                // Reads one byte, and only the value 1 counts as true, so 0, 2 or any other byte
                // gives false.
                entry.setIncoming(data.readByte() == 1);
            }
        });

        dataReaders.put("state", new BinaryDataReader<MycallEntry>() {
            @Override public void process(DataInputStream data, MycallEntry entry) throws IOException {
                // The state is sent as a four-byte int, and FDPCallState.parse maps it to the
                // enum.
                entry.setState(FDPCallState.parse(data.readInt()));

            }
        });

        dataReaders.put("type", new BinaryDataReader<MycallEntry>() {
            @Override public void process(DataInputStream data, MycallEntry entry) throws IOException {
                entry.setType(FDPCallType.parse(data.readInt()));
            }
        });

        dataReaders.put("barge", new BinaryDataReader<MycallEntry>() {
            @Override public void process(DataInputStream data, MycallEntry entry) throws IOException {
                // Both barge and barged are four-byte ints parsed with FDPBargeOption.parse, so
                // they share one value set.
                entry.setBarge(FDPBargeOption.parse(data.readInt()));
            }
        });

        dataReaders.put("barged", new BinaryDataReader<MycallEntry>() {
            @Override public void process(DataInputStream data, MycallEntry entry) throws IOException {
                entry.setBarged(FDPBargeOption.parse(data.readInt()));
            }
        });

        dataReaders.put("mute", new BinaryDataReader<MycallEntry>() {
            @Override public void process(DataInputStream data, MycallEntry entry) throws IOException {
                entry.setMute(data.readByte() == 1);
            }
        });

        dataReaders.put("record", new BinaryDataReader<MycallEntry>() {
            @Override public void process(DataInputStream data, MycallEntry entry) throws IOException {
                entry.setRecord(data.readByte() == 1);
            }
        });

        dataReaders.put("created", new BinaryDataReader<MycallEntry>() {
            @Override public void process(DataInputStream data, MycallEntry entry) throws IOException {
                // The creation time is stored as the raw eight-byte long, with no conversion.
                entry.setCreated(data.readLong());
            }
        });

        dataReaders.put("locationId", new BinaryDataReader<MycallEntry>() {
            @Override public void process(DataInputStream data, MycallEntry entry) throws IOException {
                // Uses the same two-long PID layout as contactId.
                entry.setLocationId(FeedIdFactory.createPID(data.readLong(), data.readLong()));
            }
        });

        dataReaders.put("sipId", new BinaryDataReader<MycallEntry>() {
            @Override public void process(DataInputStream data, MycallEntry entry) throws IOException {
                String cSipId = readString(data, mBuffer);
                entry.setSipId(cSipId);
            }
        });

        // Runs after all thirteen readers are in dataReaders.
        initReaders();
    }

    @Override protected MycallEntry newInstance(MetaPID id) {
        return new MycallEntry(id);
    }

    @Override public String[] getFields() {
        return fields;
    }

    @Override
    public String[] getDefaultValues() {
        return defaultValues;
    }

    @Override
    public String getFeedProtocolVersion() {
        // Falls back to PROTOCOL_VERSION when the database has no version; a different stored
        // value is returned as is. For example, a null stored value gives "1.4", and a stored
        // "1.3" gives "1.3".
        String dbProtocolVersion = dbHelper.getFeedProtocolVersion();
        if (dbProtocolVersion == null || PROTOCOL_VERSION.equals(dbProtocolVersion)) {
            dbProtocolVersion = PROTOCOL_VERSION;
        }
        return dbProtocolVersion;
    }

    @Override
    public boolean isDataSourceRuntime(long sourceId) {
        // Ignores sourceId, so every source counts as runtime.
        return true;
    }

    @Override
    public String getName() {
        // Same name that MycallFeedFactory.getFeedName returns.
        return "mycalls";
    }

    @Override
    public int getFeedStreamingOrder() {
        return 3;
    }

    /**
     * Each action method throws NullPointerException if a MetaPID argument is null, because
     * toString is called on it while the value array is built.
     */
    public void doActionAnswer(MetaPID mycallId) {
        doAction("answer",
                new String[] {"mycallId"},
                new String[] {mycallId.toString()}
        );
    }

    public void doActionAnswerToHold(MetaPID mycallId) {
        doAction("answerToHold",
                new String[] {"mycallId"},
                new String[] {mycallId.toString()}
        );
    }

    public void doActionAnswerToLocation(MetaPID mycallId, MetaPID locationId) {
        doAction("answerToLocation",
                new String[] {"mycallId", "locationId"},
                new String[] {mycallId.toString(), locationId.toString()}
        );
    }

    /**
     * Names the call by its SIP id string rather than by a MetaPID, and passes the sipId through
     * unchanged.
     */
    public void doActionAnswerToLocationWithSipId(String sipId, MetaPID locationId) {
        doAction("answerToLocationWithSipId",
                new String[] {"sipId", "locationId"},
                new String[] {sipId, locationId.toString()}
        );
    }

    /**
     * The barge option goes out as its integer serialized form written in decimal.
     */
    public void doActionChangeBargeOption(MetaPID mycallId, FDPBargeOption bargeOption) {
        doAction("changeBargeOption",
                new String[] {"mycallId", "bargeOption"},
                new String[] {mycallId.toString(), Integer.toString(bargeOption.getSerializedForm())}
        );
    }

    public void doActionHangup(MetaPID mycallId) {
        doAction("hangup",
                new String[] {"mycallId"},
                new String[] {mycallId.toString()}
        );
    }

    public void doActionMute(MetaPID mycallId) {
        doAction("mute",
                new String[] {"mycallId"},
                new String[] {mycallId.toString()}
        );
    }

    /**
     * options is sent as its decimal string, and variance is passed through unchanged.
     */
    public void doActionRoute(MetaPID mycallId, MetaPID toLocationId, String variance, long options) {
        doAction("route",
                new String[] {"mycallId", "toLocationId", "variance", "options"},
                new String[] {mycallId.toString(), toLocationId.toString(), variance, Long.toString(options)}
        );
    }

    /**
     * The call id parameter here is named "mycall" rather than "mycallId".
     */
    public void doActionSetCdr(MetaPID mycall, String video, String myClientType, String targetClientType) {
        doAction("setCdr",
                new String[] {"mycall", "video", "myClientType", "targetClientType"},
                new String[] {mycall.toString(), video, myClientType, targetClientType}
        );
    }

    public void doActionStartRecord(MetaPID mycallId) {
        doAction("startRecord",
                new String[] {"mycallId"},
                new String[] {mycallId.toString()}
        );
    }

    public void doActionStopRecord(MetaPID mycallId) {
        doAction("stopRecord",
                new String[] {"mycallId"},
                new String[] {mycallId.toString()}
        );
    }

    public void doActionTransferFromHold(MetaPID mycallId, MetaPID toContactId) {
        doAction("transferFromHold",
                new String[] {"mycallId", "toContactId"},
                new String[] {mycallId.toString(), toContactId.toString()}
        );
    }

    public void doActionTransferTo(MetaPID mycallId, String toNumber) {
        doAction("transferTo",
                new String[] {"mycallId", "toNumber"},
                new String[] {mycallId.toString(), toNumber}
        );
    }

    public void doActionTransferToConference(MetaPID mycallId, MetaPID conferenceId) {
        doAction("transferToConference",
                new String[] {"mycallId", "conferenceId"},
                new String[] {mycallId.toString(), conferenceId.toString()}
        );
    }

    public void doActionTransferToContact(MetaPID mycallId, MetaPID toContactId) {
        doAction("transferToContact",
                new String[] {"mycallId", "toContactId"},
                new String[] {mycallId.toString(), toContactId.toString()}
        );
    }

    public void doActionTransferToContactMobile(MetaPID mycallId, MetaPID toContactId) {
        doAction("transferToContactMobile",
                new String[] {"mycallId", "toContactId"},
                new String[] {mycallId.toString(), toContactId.toString()}
        );
    }

    public void doActionTransferToExternal(MetaPID mycallId, String phone) {
        doAction("transferToExternal",
                new String[] {"mycallId", "phone"},
                new String[] {mycallId.toString(), phone}
        );
    }

    public void doActionTransferToHold(MetaPID mycallId) {
        doAction("transferToHold",
                new String[] {"mycallId"},
                new String[] {mycallId.toString()}
        );
    }

    /**
     * The only action that takes nothing but a SIP id, with no MetaPID parameter.
     */
    public void doActionTransferToHoldWithSipId(String sipId) {
        doAction("transferToHoldWithSipId",
                new String[] {"sipId"},
                new String[] {sipId}
        );
    }

    public void doActionTransferToMyVoicemail(MetaPID mycallId) {
        doAction("transferToMyVoicemail",
                new String[] {"mycallId"},
                new String[] {mycallId.toString()}
        );
    }

    public void doActionTransferToPark(MetaPID mycallId) {
        doAction("transferToPark",
                new String[] {"mycallId"},
                new String[] {mycallId.toString()}
        );
    }

    public void doActionTransferToVoicemail(MetaPID mycallId, MetaPID toContactId) {
        doAction("transferToVoicemail",
                new String[] {"mycallId", "toContactId"},
                new String[] {mycallId.toString(), toContactId.toString()}
        );
    }

    public void doActionUnmute(MetaPID mycallId) {
        doAction("unmute",
                new String[] {"mycallId"},
                new String[] {mycallId.toString()}
        );
    }

}
