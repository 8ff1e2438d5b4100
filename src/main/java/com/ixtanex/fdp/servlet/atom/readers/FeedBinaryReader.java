/*
 * Base for binary feed sync readers: it decodes the stream and reports its content through
 * FeedReaderBase's notification hooks, while subclasses decode entry fields in readEntry. The
 * layout is a feed name, a protocol-version flag with an optional header of field names and sizes,
 * an all-sources flag, and a source count. Each source then carries an id, a sync type byte, a
 * version string, an item count and its items. Each item is a push, keep or delete, and only a
 * push carries entry data.
 */
package com.ixtanex.fdp.servlet.atom.readers;

import com.ixtanex.Log;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.feed.FeedReaderBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FeedBinaryReader<Entry extends FeedEntryBase, Helper extends DBHelper<Entry>> extends FeedReaderBase<Entry>  {

    /**
     * Item type codes read as the first byte of each item.
     */
    public static final int ITEM_SYNC_PUSH = 0;
    public static final int ITEM_SYNC_KEEP = 1;
    public static final int ITEM_SYNC_DELETE = 2;

    /**
     * Wire codes for the sync type byte, mapped by parseSyncType.
     */
    public static final int SYNC_LAZY = 0;
    public static final int SYNC_FULL = 1;
    public static final int SYNC_IDS = 2;
    public static final int SYNC_HISTORY = 3;
    
    public static final int FEED_VERSION_SAME = 0x00;
    public static final int FEED_VERSION_NEW = 0x01;
    
    private static final String LOG_TAG = FeedBinaryReader.class.getSimpleName();
    
    protected final DataInputStream dataStream;
    protected final BaseFeed<?, ?> feed;
    
	public FeedBinaryReader(InputStream dataStream, BaseFeed<?, ?> feed) {	    
	    
		super(dataStream);
		
        // The raw stream is also passed to the superclass, and both read the same underlying
        // bytes.
        this.dataStream = new DataInputStream(dataStream);
        this.feed = feed;
	}
	
	/**
	 * Reads the leading feed name, then parses the rest of the stream.
	 */
	@Override
	public boolean process() throws IOException, NumberFormatException {
		
        String feedName = BinaryDataReader.readString(dataStream);

        return process(feedName);
	}
	
	/**
	 * Sends onSyncStart, then for each source onSource, onStart, one call per item and onComplete,
	 * and finally onSyncFinished. It returns false on every path that reaches the end.
	 */
	@Override
    public boolean process(String feedName) throws IOException, NumberFormatException {
        
        int[] sizes = null;
        String[] fields = null;
        
        notifyOnSyncStart();
        
        // A byte of 1 means a new protocol header follows; any other value reuses the feed's
        // stored field names.
        boolean newVersion = dataStream.readByte() == 1;
        if (newVersion) {
            
            String protocolVersion = BinaryDataReader.readString(dataStream);
            
            int fieldCount = BinaryDataReader.readInt(dataStream);
            fields = new String[fieldCount];
            sizes = new int[fieldCount];
            for (int j = 0; j < fieldCount; j++) {
                
                String field = BinaryDataReader.readString(dataStream);
                fields[j] = field;
                
                // Sizes are signed single bytes.
                int size = dataStream.readByte();
                sizes[j] = size;
            }

            feed.commitProtocolChanges(fields, sizes, protocolVersion);
        }
        else {
            
            // sizes stays null on this path, and readEntry receives null.
            fields = feed.getFields();
        }

        boolean allSources = BinaryDataReader.readBoolean(dataStream);                

        int sourceCount = BinaryDataReader.readInt(dataStream);
        
        // The all-sources flag only adds logging here; it is passed on to onSyncFinished.
        if (allSources) {
            
            Log.d(LOG_TAG, "All sources for feed: " + feed.getName() + ". Sources count = " + sourceCount);
        }

        for (int i = 0; i < sourceCount; i++) {

        	long s = dataStream.readLong();
			SyncType syncType = parseSyncType(dataStream.readByte());

            if (allSources) {
                
                Log.d(LOG_TAG, "source" + i + "=" + s);
            }
			notifyOnSource(s);
			
            notifyOnStart(syncType);
            
            String newIver = BinaryDataReader.readString(dataStream);

            
            int pushCount = BinaryDataReader.readInt(dataStream);

            // An unknown item type consumes only its type byte and pid, with no notification.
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

			// Gets this source's version string, once per source.
			notifyOnComplete(newIver, false);
        }

        notifyOnSyncFinished(allSources);

        return false;
    }

	/**
	 * Maps 0 to 3 to LAZY, FULL, IDS and HISTORY; any other value, such as 7, maps to ALL.
	 */
	public static SyncType parseSyncType(int type){

		SyncType syncType;
		switch (type){
			case SYNC_LAZY: 	syncType = SyncType.LAZY; 	break;
			case SYNC_FULL: 	syncType = SyncType.FULL; 	break;
			case SYNC_IDS: 	    syncType = SyncType.IDS; 	break;
			case SYNC_HISTORY:  syncType = SyncType.HISTORY;break;
			default:            syncType = SyncType.ALL;
		}

		return syncType;
	}

    /**
     * Must consume exactly the bytes of one entry, because the next item's type byte is read right
     * after it returns.
     */
    protected abstract Entry readEntry(MetaPID pid, String[] fieldNames, int[] fieldSizes,
            DataInputStream in) throws IOException;
    
    @Override
    public void clear() {
        
        // do nothing
    }
}
