/*
 * Turns a line-oriented compact sync response into listener notifications for one feed. process
 * reads a source id and a sync type, then reads records whose first line picks push, delete or
 * keep. An empty line or a version line closes the source, and the whole cycle repeats until no
 * source id can be read. readNextValue unquotes each line and saves any IOException, so process
 * can report the failure and rethrow after the loop.
 */
package com.ixtanex.fdp.servlet.atom.readers;

import com.ixtanex.Log;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.feed.FeedReaderBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.meta.MetaSourceId;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.xmpp.xef0001.SyncType;

import java.io.BufferedReader;
import java.io.IOException;

public abstract class FeedCompactReader<Entry extends FeedEntryBase, Helper extends DBHelper<Entry>> extends FeedReaderBase<Entry> {
    
    private static final String LOG_TAG = "FeedCompactReader";
    
    /**
     * Escapes undone by readNextValue: backslash-n becomes a newline and backslash-quote becomes a
     * quote.
     */
    private static final String NEXT_LINE_REPLACE_TARGET = "\\n";
    private static final String QUOTE_REPLACE_TARGET = "\\\"";

    private static final String TYPE_PUSH = "push";
    private static final String TYPE_DELETE = "delete";
    private static final String TYPE_KEEP = "keep";
    
    protected Feed<Entry> feed;
    
    /**
     * Cleared at the start of each process call and rethrown at its end.
     */
    private IOException readError;
    
    @Override
    public void clear() {
        
        HUDUtils.close(in);
        
        in = null;
    }
    
    public FeedCompactReader(BufferedReader in, Feed<Entry> feed) {
        super(in);
        
        this.feed = feed;
    }
    
    @Override
    public boolean process(String name) throws IOException, NumberFormatException {
        
        return false;
    }
    
    @Override
    public boolean process() throws IOException, NumberFormatException {
        
        boolean isChanged = false;
        
        boolean feedProcess = true;
        
        readError = null;
        
        notifyOnSyncStart();
        
        // A null source id, from end of stream or a read error, ends the loop.
        while(feedProcess) {
            
            String sourceId = readNextValue();
            String type = readNextValue();
            
            if(sourceId != null) {
                
                boolean sourceProcess = true;
                
                SyncType syncType = SyncType.parse(type);
                
                notifyOnSource(Long.parseLong(sourceId));
                notifyOnStart(syncType);

                while(sourceProcess) {

                    String pushType = readNextValue();

                    // Lines per record: push is iver, pid, then the entry for readEntry; delete is
                    // pid, dver; keep is pid alone. So the lines push, 7, 1001 push PID 1001 at
                    // iver 7.
                    if(TYPE_PUSH.equals(pushType)) {

                        final int iver = Integer.parseInt(readNextValue());
                        final MetaSourceId sid = MetaSourceId.parse(sourceId);
                        final long pid = Long.parseLong(readNextValue());
                        
                        MetaPID entryPid = FeedIdFactory.createPID(sid, pid);

                        final Entry entry = readEntry(entryPid);
                        
                        // readEntry must not return null here.
                        entry.setIver(iver);

                        notifyOnPush(entry, iver, entryPid);
                        isChanged = true;

                    } else if(TYPE_DELETE.equals(pushType)) {

                        final long pid = Long.parseLong(readNextValue());
                        final MetaSourceId sid = MetaSourceId.parse(sourceId);
                        final long dver = Long.parseLong(readNextValue());
                        
                        MetaPID entryPid = FeedIdFactory.createPID(sid, pid);

                        notifyOnDelete(entryPid);
                        
                        isChanged = true;
                        
                    } else if(TYPE_KEEP.equals(pushType)) {
                        
                        final MetaSourceId sid = MetaSourceId.parse(sourceId);
                        final long pid = Long.parseLong(readNextValue());
                        
                        MetaPID entryPid = FeedIdFactory.createPID(sid, pid);
                        
                        notifyOnKeep(entryPid);
                        
                        isChanged = true;
                    } else if("".equals(pushType)){

                        // An empty line closes the source with a null version.
                        sourceProcess = false;

                        String version = null;
                        notifyOnComplete(version, false);

                    } else {

                        // Any other line, including null at end of stream, is the version,
                        // followed by a continuation line that is true only for "true" in any
                        // case. At end of stream this completes with a null version, and the outer
                        // loop then stops.
                        final boolean continuation = Boolean.parseBoolean(readNextValue());

                        sourceProcess = false;

                        notifyOnComplete(pushType, continuation);
                    }
                }
            } else {

                feedProcess = false;
            }
        }

        // Success is reported only when no read failed. The saved error is thrown after listeners
        // have been told.
        notifyOnSyncFinished(readError == null);

        if(readError != null)
            throw readError;

        return isChanged;
    }
    
    /**
     * Strips one pair of surrounding quotes, then unescapes, so the line "say \"hi\"" becomes say
     * "hi". Returns null at end of stream or on an IOException, which is logged and saved in
     * readError.
     */
    protected String readNextValue() {
        
        String readLine;
        
        try {
            
            readLine = in.readLine();
            
            if(readLine != null) {
                
                if(readLine.startsWith("\"") && readLine.endsWith("\""))
                    readLine = new String(readLine.substring(1, readLine.length() - 1));
                
                return readLine.replace(QUOTE_REPLACE_TARGET, "\"").replace(NEXT_LINE_REPLACE_TARGET, "\n");
            }
            
            
        } catch (IOException e) {
            
            Log.e(LOG_TAG, "readNextValue()", e);
            
            readError = e;
        }
        
        return null;
    }
    
    /**
     * process calls setIver on the result right away.
     */
    public abstract Entry readEntry(MetaPID entryPid);
}
