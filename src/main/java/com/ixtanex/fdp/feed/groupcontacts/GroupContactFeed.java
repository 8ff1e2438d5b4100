/*
 * Feed of group-contact links. It decodes the two id fields from a binary stream, sends server
 * actions such as favorite changes and resets, and takes its protocol version from the database,
 * falling back to a built-in value. The constructor registers one reader per field, and each field
 * has a matching default value.
 */
package com.ixtanex.fdp.feed.groupcontacts;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class GroupContactFeed extends BaseFeed<GroupContactEntry,GroupContactDBHelper> {

	public static final String PROTOCOL_VERSION = "1.2";
	/**
	 * fields and defaultValues are parallel, with two entries each, one per decoded field.
	 */
	public static final String[] fields = new String[] { "groupId", "contactId" };

	public GroupContactFeed(FeedManager feedManager, Context c, ServiceManager serviceManager) {
		super(feedManager, new GroupContactDBHelper(c, feedManager.getDatabaseName()), serviceManager);
		dataReaders.put("groupId", new BinaryDataReader<GroupContactEntry>() {

			@Override
			public void process(DataInputStream in, GroupContactEntry entry) throws IOException {
				// Each id arrives as two longs; Java evaluates arguments left to right, so the
				// first long read becomes the first argument of createPID.
				entry.setGroupId(FeedIdFactory.createPID(in.readLong(),in.readLong()));
			}
		});
		dataReaders.put("contactId", new BinaryDataReader<GroupContactEntry>() {

			@Override
			public void process(DataInputStream in, GroupContactEntry entry) throws IOException {
				entry.setContactId(FeedIdFactory.createPID(in.readLong(),in.readLong()));
			}
		});
		initReaders();
	}

	public void doActionAddContactsToFavorites(MetaPID contactIds) {
		// Sends a single id in its string form under the parameter name contactIds.
		doAction("addContactsToFavorites", new String[] { "contactIds" }, new String[] { contactIds.toString() });
	}
	public void doActionChangeRole(MetaPID xpid, String role) {
		doAction("changeRole", new String[] { "xpid", "role" }, new String[] { xpid.toString(), role });
	}

	public void doActionRemoveContactsFromFavorites(MetaPID contactIds) {
		doAction("removeContactsFromFavorites", new String[] { "contactIds" }, new String[] { contactIds.toString() });
	}

	public void doActionReset() {
		doAction("reset", new String[] {  }, new String[] {  });
	}

	public static final String[] defaultValues = new String[] {"",""};
	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}

	@Override
	public String getFeedProtocolVersion() {
		String result = dbHelper.getFeedProtocolVersion();
		// A stored version other than 1.2 wins, and a missing one falls back to 1.2: a stored 1.1
		// stays 1.1, and null becomes 1.2.
		if( result == null || PROTOCOL_VERSION.equals(result)){
			result = PROTOCOL_VERSION;
		}
		return result;
	}

	@Override
	public int getFeedStreamingOrder() {
		return 11;
	}

	@Override
	public String[] getFields() {
		return fields;
	}
	@Override
	public String getName() {
		return "groupcontacts";
	}

	@Override
	public boolean isDataSourceRuntime(long arg) {
		return false;
	}

	@Override
	protected GroupContactEntry newInstance(MetaPID pid) {
		return new GroupContactEntry(pid);
	}

}
