/*
 * Defines the "queuestatus" feed. It is backed by FdpQueueStatusDBHelper and decodes the binary
 * "lastReadId" field from the stream. The reader is registered in the constructor before
 * initReaders runs. The name, field list, default values and protocol version set here describe
 * the feed to the shared BaseFeed code.
 */
package com.ixtanex.fdp.feed.queuestatus;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpQueueStatusFeed extends BaseFeed<FdpQueueStatusEntry, FdpQueueStatusDBHelper> {
    public static final String PROTOCOL_VERSION = "1.0";
    
    public FdpQueueStatusFeed(FeedManager feedManager, Context context, ServiceManager listener) {
        super(feedManager, new FdpQueueStatusDBHelper(context, feedManager.getDatabaseName()), listener);
        
        // The two longs are passed in stream order to createPID, which elsewhere takes the source
        // id first, so the stream carries source then item id.
        dataReaders.put("lastReadId", new BinaryDataReader<FdpQueueStatusEntry>() { 
            @Override 
            public void process(DataInputStream dis, FdpQueueStatusEntry e) throws IOException {
                e.setLastReadId(FeedIdFactory.createPID(dis.readLong(), dis.readLong()));
            }
        });
        
        // Runs after the lastReadId reader is put into dataReaders, so that reader is already
        // registered when initReaders executes.
        this.initReaders();
    }

    @Override
    protected FdpQueueStatusEntry newInstance(MetaPID id) {
        return new FdpQueueStatusEntry(id);
    }
    
    
    @Override
    public String getName() {
        return "queuestatus";
    }

    @Override
    public int getFeedStreamingOrder() {
        return 12013;
    }

    @Override
    public boolean isDataSourceRuntime(long sourceId) {
        // Always false for every source id, unlike FdpQueueService, which asks its feed.
        return false;
    }

    
    @Override
    public String[] getFields() { 
        return fields;
    }
    /**
     * Parallel to defaultValues: the one field, lastReadId, pairs with the one default, an empty
     * string.
     */
    public static final String[] fields = { "lastReadId" };
    
    @Override
    public String[] getDefaultValues() {
        return defaultValues;
    }

    public static final String[] defaultValues = new String[] {""};

    
    @Override
    public String getFeedProtocolVersion() {
        String v = dbHelper.getFeedProtocolVersion();
        // A stored null, or a value equal to PROTOCOL_VERSION, yields "1.0"; any other stored
        // value, such as "0.9", is returned unchanged.
        if(v == null || PROTOCOL_VERSION.equals(v)) {
            v = PROTOCOL_VERSION;
        }
        return v;
    }
    
}
