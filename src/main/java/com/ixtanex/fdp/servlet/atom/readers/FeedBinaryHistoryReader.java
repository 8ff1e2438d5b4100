/*
 * Parses a history sync response for one target pid into reader notifications and a
 * FeedHistoryResult. A leading source-count byte of zero yields ERROR. A positive one leads to
 * reading one feed block with the same layout FeedBinaryReader.process uses, restricted to a
 * single source whose version string is parsed as the history version. Items notify listeners as
 * they are read, and the result records the history version and item count.
 */
package com.ixtanex.fdp.servlet.atom.readers;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.FeedHistoryResult;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.VersionAttribute;

import java.io.IOException;
import java.io.InputStream;

public abstract class FeedBinaryHistoryReader<Entry extends FeedEntryBase, Helper extends DBHelper<Entry>> extends FeedBinaryReader<Entry, Helper>  {

	public FeedBinaryHistoryReader(InputStream dataStream, BaseFeed<?, ?> feed) {
		super(dataStream, feed);
	}	
	
	/**
	 * Notification order is onSyncStart, onSource, onStart, then one call per item, then
	 * onComplete and onSyncFinished. A negative count byte skips every branch and returns the
	 * initial result without any notification.
	 */
	public FeedHistoryResult processHistory(MetaPID targetPid) throws IOException, NumberFormatException {

		FeedHistoryResult result = new FeedHistoryResult(feed.getName(), targetPid);
        // readByte is signed, so raw values 128 to 255 arrive negative and take neither branch.
        int sourcesFromServer = dataStream.readByte();
        if (sourcesFromServer == 0) {
            
        	result = FeedHistoryResult.ERROR;
        } else if (sourcesFromServer > 0) {

				// only the first feed in the response is read; its name is skipped
				BinaryDataReader.readString(dataStream);

				// notify start sync
				notifyOnSyncStart();

				// When the protocol version is unchanged, sizes stays null and readEntry receives
				// null sizes.
				int[] sizes = null;
	            String[] fields = null;
				// A flag byte of 1 means a protocol header follows: a version string, a field
				// count, then each field's name and a one-byte size.
				boolean newVersion = dataStream.readByte() == 1;
	            if (newVersion) {
	                
	                String protocolVersion = BinaryDataReader.readString(dataStream);
	                
	                int fieldCount = BinaryDataReader.readInt(dataStream);
	                fields = new String[fieldCount];
	                sizes = new int[fieldCount];
	    			for (int j = 0; j < fieldCount; j++) {
                    
	    			    String field = BinaryDataReader.readString(dataStream);
                        fields[j] = field;
                    
                        int size = dataStream.readByte();
                        sizes[j] = size;
	    			}

	                // Committed before any entry is read, so the feed's fields match the names
	                // passed to readEntry.
	                feed.commitProtocolChanges(fields, sizes, protocolVersion);
	            }
				else {
				    
				    fields = feed.getFields();
				}
				
				boolean allSources = BinaryDataReader.readBoolean(dataStream);                

				int sourceCount = BinaryDataReader.readInt(dataStream);
				// The assert is checked only when assertions are enabled. The if below always
				// applies and returns ERROR after onSyncStart was sent, without sending
				// onSyncFinished.
				assert sourceCount == 1;
				
				if(sourceCount>1)
					return FeedHistoryResult.ERROR;

				// An eight-byte source id, combined with each item's pid to build its MetaPID.
				long s = dataStream.readLong();
				SyncType syncType = parseSyncType(dataStream.readByte());
				notifyOnSource(s);
				notifyOnStart(syncType);

				String newHver = BinaryDataReader.readString(dataStream);
				long hver = parseHistoryVersion(newHver);

				int pushCount = BinaryDataReader.readInt(dataStream);

				// Each item is a type byte and an eight-byte pid; a push adds an eight-byte iver
				// and then the entry bytes read by readEntry. An unknown type reads nothing more
				// and sends no notification.
				for (int j = 0; j < pushCount; j++) {
					int id = dataStream.readByte();
					long pid = dataStream.readLong();
					
					MetaPID p = FeedIdFactory.createPID(s, pid);
                    switch (id) {
						case ITEM_SYNC_PUSH: {
						    
                            long iver = dataStream.readLong();
                            
                            Entry type = readEntry(p, fields, sizes, dataStream);
                            type.setIver(iver);
                            
                            notifyOnPush(type, iver, p);
							break;
						}
						case ITEM_SYNC_KEEP:
							notifyOnKeep(p);
							break;
						case ITEM_SYNC_DELETE:
							notifyOnDelete(p);
							break;
					}
				}

				// Receives the raw version string; the parsed value goes only into the result.
				notifyOnComplete(newHver, false);
				notifyOnSyncFinished(allSources);

				
				result.setHver(hver);
				// pushCount counts every item record, including keeps and deletes.
				result.setItemsCount(pushCount);
        }
		return result;
	}

	private long parseHistoryVersion(String newHistoryVersion) {
		
		return VersionAttribute.parseHver(newHistoryVersion);
	}	
}
