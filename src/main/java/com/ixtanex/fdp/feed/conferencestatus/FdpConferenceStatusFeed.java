/*
 * Defines the "conferencestatus" feed and ties it to its DB helper. The constructor registers one
 * BinaryDataReader per field name, each decoding its value from a DataInputStream into an entry.
 * Only after that does it call initReaders. The field names and their defaults are exposed as
 * parallel arrays. The protocol version is chosen from what the DB helper has stored.
 */
package com.ixtanex.fdp.feed.conferencestatus;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpConferenceStatusFeed extends BaseFeed<FdpConferenceStatusEntry,FdpConferenceStatusDBHelper> {
	public static final String PROTOCOL_VERSION = "1.2";
	/**
	 * Parallel to defaultValues by index. The order also matches columns 2 to 6 of the helper's
	 * getColumnsArray, so all three must change together.
	 */
	public final static String[] fields = new String[]{
			"membersCount",
			"started",
			"isMeJoined",
			"permissions",
			"recorded"
		};
		public final static String[] defaultValues = new String[]{
				"0",	// membersCount
				"0",
				"false",
				"0",
				"false"			
		};
		
	public FdpConferenceStatusFeed(FeedManager feedManager, Context context, ServiceManager serviceManager){
		super(
			feedManager,
			new FdpConferenceStatusDBHelper(context, null),
			serviceManager
		);
		
		// Each reader consumes exactly its type's width from the big-endian stream: 4 bytes for
		// int, 8 for long, 1 for the boolean flags.
		dataReaders.put("membersCount",
		     new BinaryDataReader<FdpConferenceStatusEntry>(){
		   @Override
		   public void process(DataInputStream data, FdpConferenceStatusEntry entry) throws IOException{
		     entry.setMembersCount(data.readInt());
		   }
		 });
		 
		 dataReaders.put("started",
		     new BinaryDataReader<FdpConferenceStatusEntry>(){
		   @Override
		   public void process(DataInputStream data, FdpConferenceStatusEntry entry) throws IOException{
		     entry.setStarted(data.readLong());
		   }
		 });
		 
		 dataReaders.put("isMeJoined",
		     new BinaryDataReader<FdpConferenceStatusEntry>(){
		   @Override
		   public void process(DataInputStream data, FdpConferenceStatusEntry entry) throws IOException{
		     // Only a byte equal to 1 gives true; 0 or any other byte gives false.
		     entry.setIsMeJoined(data.readByte()==1);
		   }
		 });
		 
		 dataReaders.put("permissions",
		     new BinaryDataReader<FdpConferenceStatusEntry>(){
		   @Override
		   public void process(DataInputStream data, FdpConferenceStatusEntry entry) throws IOException{
		     entry.setPermissions(data.readLong());
		   }
		 });
		 
		 dataReaders.put("recorded",
		     new BinaryDataReader<FdpConferenceStatusEntry>(){
		   @Override
		   public void process(DataInputStream data, FdpConferenceStatusEntry entry) throws IOException{
		     entry.setRecorded(data.readByte()==1);
		   }
		 });
		 
		// Called only once all five readers are in dataReaders.
		initReaders();
	}
	
	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}

	@Override
	public String getFeedProtocolVersion(){
		String dbVersion = dbHelper.getFeedProtocolVersion();
		String retVal = dbVersion;
		// A non-null stored version is always returned as is, and null falls back to the constant.
		// For example, null gives "1.2", "1.2" gives "1.2", and "1.1" gives "1.1".
		if(dbVersion == null || PROTOCOL_VERSION.equals(dbVersion)){
			retVal = PROTOCOL_VERSION;
		}
		return retVal;
	}

	@Override
	public int getFeedStreamingOrder() {
		return 6016;
	}

	@Override
	public String[] getFields() {
		return fields;
	}

	@Override
	public String getName() {
		// Must equal the factory's getFeedName and the key used in feedManager.getFeed.
		return "conferencestatus";
	}
	
	@Override
	public boolean isDataSourceRuntime(long source) {
		// Every source is treated as runtime; the argument is ignored.
		return true;
	}	
	
	@Override
	protected FdpConferenceStatusEntry newInstance(MetaPID id) {
		return new FdpConferenceStatusEntry(id);
	}
}
