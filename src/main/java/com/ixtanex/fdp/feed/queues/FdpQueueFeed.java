/*
 * Defines the queue feed, which decodes each entry's single "name" field from a binary stream and
 * stores entries through FdpQueueDBHelper. It sends queue actions such as broadcast, login, logout
 * and statistics reset as named string parameters. It also reports its protocol version, field
 * list and streaming order, and it treats no source as runtime.
 */
package com.ixtanex.fdp.feed.queues;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Queue Feed
 */
public class FdpQueueFeed extends BaseFeed<FdpQueueEntry, FdpQueueDBHelper>  {
	public static final String PROTOCOL_VERSION = "1.2";
	/**
	 * Parallel to defaultValues: field i defaults to defaultValues[i], so "name" defaults to the
	 * empty string.
	 */
	public static final String[] fields = new String[] { "name" };
	public static final String[] defaultValues = new String[] { "" };

public FdpQueueFeed(FeedManager feedManager, Context context,
    ServiceManager manager) {
  super(feedManager, new FdpQueueDBHelper(context, feedManager.getDatabaseName()), manager);
  // The reader is put into dataReaders before initReaders runs, so initReaders sees a filled map.
  dataReaders.put("name",
      new BinaryDataReader<FdpQueueEntry>() {
        @Override
        public void process(DataInputStream data, FdpQueueEntry item)
            throws IOException {
          // Decodes the string using the feed's shared mBuffer and stores it on the entry.
          String cName = readString(data, FdpQueueFeed.this.mBuffer);
          item.setName(cName);
        }
      });
  initReaders();
}


	@Override
	public String getName() {
		return "queues";
	}

	@Override
	protected FdpQueueEntry newInstance(MetaPID id) {
		return new FdpQueueEntry(id);
	}

	public void doActionBroadcastMessage(MetaPID queueId, String plain, String xhtml,
			int status, long clientId) {
		// The name array and value array are parallel; every value is passed as a string, with
		// MetaPIDs converted through toString.
		doAction("broadcastMessage", new String[]{ "queueId", "plain", "xhtml", "status", "clientId" }, 
			new String[]{queueId.toString(), plain, xhtml, Integer.toString(status), Long.toString(clientId)});
	}

	public void doActionQueueLogin(MetaPID contactId, MetaPID queues) {
		doAction("queueLogin", new String[]{ "contactId", "queues" }, 
				new String[]{contactId.toString(), queues.toString()});
	}

	public void doActionQueueLogout(MetaPID contactId, MetaPID queues, MetaPID reason) {
		doAction("queueLogout", new String[]{ "contactId", "queues", "reason" }, 
				new String[]{contactId.toString(), queues.toString(), reason.toString()});
	}

	public void doActionResetStatistics(MetaPID queueId) {
		doAction("resetStatistics", new String[]{ "queueId" }, 
				new String[]{queueId.toString()});
	}

	@Override
	public String getFeedProtocolVersion() {
		String dbVersion = dbHelper.getFeedProtocolVersion();
		String currentVersion = PROTOCOL_VERSION;
		
		// Keeps the stored version only when it differs from 1.2. For example, a stored "1.1" is
		// returned as is, while null or "1.2" yields "1.2".
		if(dbVersion == null || currentVersion.equals(dbVersion)) {
			dbVersion = currentVersion;
		}
		
		return dbVersion;
	}
	@Override
	public String[] getFields() {
		return fields;
	}
	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}
	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		// No source id is treated as runtime, whatever its value.
		return false;
	}

  @Override
  public int getFeedStreamingOrder() {
    return 12;
  }
}
