/*
 * Defines the quickinbox feed: its field names and defaults, how each field is decoded from a
 * binary stream, its database helper, and the actions it can send. The constructor adds one
 * BinaryDataReader per field name to dataReaders and then calls initReaders, so every reader has
 * to be added before that call. Each action goes through doAction as a name plus parallel arrays
 * of parameter names and string values. The reported protocol version is the one the database
 * stored, if there is one.
 */
package com.ixtanex.fdp.feed.quickinbox;

import android.content.Context;

import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.FDPInviteState;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.InboxType;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class QuickInboxFeed extends BaseFeed<QuickInboxEntry, QuickInboxDBHelper> {

	public static final String PROTOCOL_VERSION = "1.9";

	public QuickInboxFeed(FeedManager facade, Context context, ServiceManager svcManager) {
		// The helper is built with the feed manager's database name, so this feed's tables go into
		// that database.
		super(facade, new QuickInboxDBHelper(context, facade.getDatabaseName()), svcManager);

        dataReaders.put("type", new BinaryDataReader<QuickInboxEntry>() {
            @Override
            public void process(DataInputStream dis, QuickInboxEntry entry) throws IOException {
                // readString shares mBuffer across calls, and the resulting text is turned into an
                // InboxType by InboxType.parse.
                entry.setType(InboxType.parse(readString(dis, mBuffer)));
            }
        });
        dataReaders.put("senderId", new BinaryDataReader<QuickInboxEntry>() {
            @Override
            public void process(DataInputStream dis, QuickInboxEntry entry) throws IOException {
                // Two longs are read in stream order; the first becomes createPID's first argument
                // and the second its second argument.
                entry.setSenderId(FeedIdFactory.createPID(dis.readLong(), dis.readLong()));
            }
        });
        dataReaders.put("displayName", new BinaryDataReader<QuickInboxEntry>() {
            @Override
            public void process(DataInputStream dis, QuickInboxEntry entry) throws IOException {
                String cDisplayName = readString(dis, mBuffer);
                entry.setDisplayName(cDisplayName);
            }
        });
        dataReaders.put("message", new BinaryDataReader<QuickInboxEntry>() {
            @Override
            public void process(DataInputStream dis, QuickInboxEntry entry) throws IOException {
                String cMessage = readString(dis, mBuffer);
                entry.setMessage(cMessage);
            }
        });
        dataReaders.put("time", new BinaryDataReader<QuickInboxEntry>() {
            @Override
            public void process(DataInputStream dis, QuickInboxEntry entry) throws IOException {
                entry.setTime(dis.readLong());
            }
        });
        dataReaders.put("receivedStatus", new BinaryDataReader<QuickInboxEntry>() {
            @Override
            public void process(DataInputStream dis, QuickInboxEntry entry) throws IOException {
                entry.setReceivedStatus(FDPChatStatus.parse(readString(dis, mBuffer)));
            }
        });
        // This must come after all the puts above so that initReaders sees the full set of
        // readers.
        initReaders();
	}

	/**
	 * Matches defaultValues index by index: type "", senderId "", displayName "", message "", time
	 * "0" and receivedStatus "offline".
	 */
	public static final String[] fields = {
    	"type", "senderId", "displayName", "message", "time", "receivedStatus"
    };

	public static final String[] defaultValues = {
		"", "", "", "", "0", "offline"
    };

	@Override
	public String getName() {
		return "quickinbox";
	}

	@Override
	public String[] getFields() {
		return fields;
	}

	@Override
	protected QuickInboxEntry newInstance(MetaPID id) {
		return new QuickInboxEntry(id);
	}

	@Override
	public int getFeedStreamingOrder() {
		return 10;
	}

	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}

    @Override
    public boolean isDataSourceRuntime(long src) {
        // True only when getSourceType returns 5 or 10; getSourceType may be called twice for the
        // same source.
        return getSourceType(src) == 5 || getSourceType(src) == 10;
    }

    @Override
	public String getFeedProtocolVersion() {
		String sDbPVer = this.dbHelper.getFeedProtocolVersion();
		// When the stored value is null the result is "1.9"; a stored "1.9" gives "1.9", and a
		// stored "1.8" gives "1.8". In effect this returns the stored value unless none exists.
		return (sDbPVer == null || PROTOCOL_VERSION.equals(sDbPVer)) ? PROTOCOL_VERSION : sDbPVer;
	}

    public void doActionInvite(MetaPID pid, FDPInviteState state) {
		// The pid is sent as its toString text and the state as the decimal string of its integer
		// serialized form.
		doAction(
				"invite",
				new String[] { "pid", "state" },
				new String[] { pid.toString(), Integer.toString(state.getSerializedForm()) 	}
		);
	}

	public void doActionRemove(MetaPID pid) {
		doAction(
				"remove",
				new String[] { "pid" },
				new String[] { pid.toString()	}
		);
	}

	/**
	 * Actions with no parameters still pass two empty arrays, so the name and value arrays stay
	 * the same length.
	 */
	public void doActionRemoveAll() {
		doAction(
				"removeAll",
				new String[] { },
				new String[] { 	}
		);
	}

	public void doActionRemoveAllAway() {
		doAction(
				"removeAllAway",
				new String[] { },
				new String[] { 	}
		);
	}

	/**
	 * before is sent as a decimal string; for example, 42 becomes "42".
	 */
	public void doActionRemoveAllBefore(long before) {
		doAction(
				"removeAllBefore",
				new String[] { "before" },
				new String[] { Long.toString(before) }
		);
	}

	/**
	 * mask and bits are sent as decimal strings; for example, mask 6 and bits 2 become "6" and
	 * "2".
	 */
	public void doActionSetFlag(MetaPID pid, long mask, long bits) {
		doAction(
				"setFlag",
				new String[] { "pid", "mask", "bits" },
				new String[] { pid.toString(), Long.toString(mask), Long.toString(bits)	}
		);
	}

}
