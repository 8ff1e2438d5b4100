/*
 * Server-synced feed of smile codes, stored through FdpChatSmileDBHelper. The constructor
 * registers a binary reader for the single smileCode field, then calls initReaders. The field list
 * and the default values run in parallel, giving one empty default per field.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpChatSmileFeed extends BaseFeed<FdpChatSmileEntry, FdpChatSmileDBHelper> {

    public static final String NAME                 = "chatsmiles";
    public static final String PROTOCOL_VERSION     = "1.1";
    
    public static final String SMILECODE              = "smileCode";


    public static final String[] fields = new String[] {SMILECODE};
    /**
     * Index-aligned with fields, so the smileCode field defaults to an empty string.
     */
    public static final String[] defaultValues = new String[] { "" };


    public FdpChatSmileFeed( FeedManager feedManager, Context context, ServiceManager serviceManager )
    {
	super( feedManager, new FdpChatSmileDBHelper( context, feedManager.getDatabaseName() ), serviceManager );

	/* Non-generic data readers */

	dataReaders.put( SMILECODE, new BinaryDataReader<FdpChatSmileEntry>() {

		@Override
		public void process( DataInputStream data, FdpChatSmileEntry record ) throws IOException {

			// Reads the string from the stream using the reader's buffer and sets it on the record
			// being built.
			String cSmileCode = readString( data, mBuffer );
			record.setSmileCode(cSmileCode);
		}
	});
	// Runs after the smileCode reader has been put into dataReaders.
	initReaders();
    }

    @Override
    public String[] getDefaultValues()
    {
	return defaultValues;
    }


    @Override
    public String getFeedProtocolVersion()
    {
	// Any stored value other than "1.1", such as "1.0", is returned unchanged.
	String feedVersion = dbHelper.getFeedProtocolVersion();

	/* A missing stored version is treated as the current protocol version */
	if ( feedVersion == null || PROTOCOL_VERSION.equals( feedVersion ) ) {
	  feedVersion = PROTOCOL_VERSION;
	}

	return feedVersion;
    }

    @Override
    public int getFeedStreamingOrder() {
        return 51;
    }


	@Override
	public String[] getFields() {
		return fields;
	}


	@Override
	public String getName() {
		return NAME;
	}

    @Override
    public boolean isDataSourceRuntime( long dataSourceId )
    {
        return false;
    }


	@Override
	protected FdpChatSmileEntry newInstance( MetaPID metaPid ) {
		return new FdpChatSmileEntry(metaPid);
	}
}
