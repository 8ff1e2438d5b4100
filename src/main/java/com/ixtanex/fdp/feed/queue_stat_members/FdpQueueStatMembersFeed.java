/*
 * Decodes the queue_stat_members feed: each field name maps to a reader that takes one int from
 * the stream and stores it on the entry. The database helper is built with a null path, and
 * initReaders runs once all readers are registered. Every source counts as runtime, and the
 * protocol version falls back to the built-in one.
 */
package com.ixtanex.fdp.feed.queue_stat_members;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpQueueStatMembersFeed extends
		BaseFeed<FdpQueueStatMembersEntry, FdpQueueStatMembersDBHelper> {

    public static final String PROTOCOL_VERSION = "1.2";
    /**
     * fields and defaultValues are parallel arrays, so each of the three fields defaults to "0".
     */
    public static final String[] fields = {"membersTalking",  "membersCount",  "membersLogged"};
    public static final String[] defaultValues = {"0", "0", "0"};

	public FdpQueueStatMembersFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		super(feedManager, new FdpQueueStatMembersDBHelper(context, null), serviceManager);
		
		// Reader keys are the same strings listed in fields.
		dataReaders.put("membersTalking", new BinaryDataReader<FdpQueueStatMembersEntry>() {
			@Override
			public void process(DataInputStream dis, FdpQueueStatMembersEntry entry) throws IOException {
				// DataInputStream.readInt takes four bytes in big-endian order and throws
				// EOFException if the stream ends first.
				entry.setMembersTalking(dis.readInt());
				
			}
		});
		
		dataReaders.put("membersCount", new BinaryDataReader<FdpQueueStatMembersEntry>() {
			@Override
			public void process(DataInputStream dis, FdpQueueStatMembersEntry entry) throws IOException {
				entry.setMembersCount(dis.readInt());
				
			}
		});
		
		dataReaders.put("membersLogged", new BinaryDataReader<FdpQueueStatMembersEntry>() {
			@Override
			public void process(DataInputStream dis, FdpQueueStatMembersEntry entry) throws IOException {
				entry.setMembersLogged(dis.readInt());
			}
		});

		// Called last, once dataReaders holds all three readers.
		initReaders();
	}

	@Override
	protected FdpQueueStatMembersEntry newInstance(MetaPID id) {
		return new FdpQueueStatMembersEntry(id);
	}

	@Override
	public String getName() {
		return "queue_stat_members";
	}

	@Override
	public int getFeedStreamingOrder() {
        return 12013;
	}

	@Override
	public boolean isDataSourceRuntime(long source) {
		// Every source id is treated as runtime, whatever its value.
		return true;
	}

    @Override
    public String getFeedProtocolVersion() {
        String version = dbHelper.getFeedProtocolVersion();
        // A missing stored version becomes PROTOCOL_VERSION, while any other stored value is
        // returned unchanged: null gives "1.2", and "1.1" stays "1.1".
        if (null == version || PROTOCOL_VERSION.equals(version)) {
            version = PROTOCOL_VERSION;
        }
        return version;
    }

    @Override
    public String[] getFields() {
        return fields;
    }

    @Override
    public String[] getDefaultValues() {
		return defaultValues;
	}
}
