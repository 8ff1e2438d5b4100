/*
 * Turns a compact JSON sync response into listener notifications for one feed. process reads the
 * whole stream as text and treats each top-level key as a decimal source id. It passes that key's
 * object to processDataSource, which announces the source and sync type, walks its items through
 * processEntries, then reports the version and continuation flag. Items map to push, delete or
 * keep notifications, and subclasses build pushed entries in parseJsonEntry.
 */
package com.ixtanex.fdp.servlet.atom.readers;

import com.ixtanex.Log;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.feed.FeedReaderBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.xmpp.xef0001.SyncType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FeedCompactJsonReader<Entry extends FeedEntryBase, Helper extends DBHelper<Entry>> extends FeedReaderBase<Entry> {

    
    private static final String LOG_TAG = "FeedCompactJsonReader";
    
    public static final int JSON_FIELDS_OFFSET = 3;
    /**
     * Item keys: the entry id, the insert version for pushes and the delete version for deletes.
     */
    private static final String JSON_ITEM_ID = "xef001id";
    private static final String JSON_ITEM_IVER = "xef001iver";
    private static final String JSON_ITEM_DVER = "xef001dver";
    
    private static final String JSON_PARAM_DATA_SOURCES = "ds";
    private static final String JSON_PARAM_FEED_VERSION = "fv";
    private static final String JSON_PARAM_FIELDS = "f";
    private static final String JSON_PARAM_SOURCE_ID = "id";
    private static final String JSON_PARAM_SYNC_TYPE = "xef001type";
    private static final String JSON_PARAM_VERSION = "xef001ver";
    private static final String CONTINUATION = "xef001con";
    private static final String ENTRIES = "items";

    
    
    protected final Feed<Entry> feed;

    
    
    public FeedCompactJsonReader(InputStream responseStream, Feed<Entry> feed) {
        super(responseStream);
        
        this.feed = feed;
    }
    
    public String[] getFields() {
        return feed.getFields();
    }
    
    @Override
    public void clear() {
        
        HUDUtils.close(in);
        
        in = null;
    }
    
    
    /**
     * Joins lines with no separator, since readLine drops line breaks. On an IOException it
     * returns whatever was read so far. The stream and the reader are closed either way.
     */
    private static String convertStreamToString(InputStream is) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {

            while((line = reader.readLine()) != null) {

                sb.append(line);
            }
        } catch (IOException e) {

            Log.e(LOG_TAG, "Unable to convert stream to string", e);
        } finally {

            HUDUtils.close(is);
            HUDUtils.close(reader);
        }

        return sb.toString();
    }
    
    @Override
    public boolean process(String name) throws IOException, NumberFormatException {
        
        return false;
    }
    
    /**
     * Sources are processed in the object's key iteration order. OR-ing their flags keeps later
     * sources running after one of them reports a change.
     */
    @Override
    public boolean process() throws IOException, NumberFormatException {
        
        boolean isChanged = false;
        
        notifyOnSyncStart();
        
        String jsonString = convertStreamToString(inputStream);
        
        try {
            
            JSONObject jObject = new JSONObject(jsonString);
            
            // Fill data sources.
            Iterator<String> keys = jObject.keys();
            while(keys.hasNext()) {
                
                String key = keys.next();
                
                // A non-decimal key throws NumberFormatException out of process and skips the
                // finish notification.
                long sourceId = Long.parseLong(key, 10);
                
                JSONObject jsonItem = jObject.getJSONObject(key);
                
                isChanged |= processDataSource(sourceId, jsonItem, feed.getFields());
            }
            
            // Skipped on a JSONException, so listeners then see a sync start with no finish.
            notifyOnSyncFinished(true);
        } catch (JSONException e) {
            
            Log.e(LOG_TAG, "Unable to process " + feed.getName() + " changes. Json = " + jsonString, e); 
            // Reports no change even if earlier sources already sent notifications.
            isChanged = false;
        }

        return isChanged;
    }
    
    /**
     * Needs xef001type, xef001ver and items, or it throws JSONException. Entry notifications fall
     * between the source's start and completion notices.
     */
    private boolean processDataSource(long sourceId, JSONObject jSource, String[] fields) throws JSONException {

        JSONObject fFeed = jSource;

        String type = fFeed.getString(JSON_PARAM_SYNC_TYPE);     
        SyncType syncType = SyncType.parse(type);

        notifyOnSource(sourceId);
        notifyOnStart(syncType);
        
        String version = jSource.getString(JSON_PARAM_VERSION);
        // True only for 1; a missing key or any other value gives false.
        boolean continuation = jSource.optInt(CONTINUATION, 0) == 1;
        
        JSONArray jEntries = jSource.getJSONArray(ENTRIES);
        boolean hasChanges = processEntries(sourceId, syncType, jEntries, fields);
        notifyOnComplete(version, continuation);
        
        return hasChanges;
    }
    
    /**
     * Returns true if any item was pushed, deleted or kept; unknown types and null entries do not
     * count. A missing xef001type or xef001id stops the loop with a JSONException.
     */
    private boolean processEntries(long sourceId, SyncType syncType, JSONArray jEntries, String[] jFields) throws JSONException {
        
        boolean hasChanges = false;
        
        int jEntriesCount = jEntries.length();
        
        for(int i = 0; i < jEntriesCount; i++) {
            
            JSONObject jEntry = jEntries.getJSONObject(i);
            
            // Parse push type.
            String pushType = jEntry.getString(JSON_PARAM_SYNC_TYPE);
            
            // Built before the type check, so even items of unknown type need a numeric xef001id.
            MetaPID entryPid = FeedIdFactory.createPID(sourceId, jEntry.getLong(JSON_ITEM_ID));
            
            if(pushType.equals("push")) {
                Entry entry = parseJsonEntry(entryPid, jEntry);
                
                // A null entry is skipped without reading its insert version.
                if(entry != null) {
                    
                    long iver = jEntry.getLong(JSON_ITEM_IVER);
                    entry.setIver(iver);

                    notifyOnPush(entry, entry.getIver(), entry.getId());
                    hasChanges = true;
                }
                
            } else if(pushType.equals("delete")) {
                
                // A delete item without xef001dver throws a JSONException.
                long dver = jEntry.getLong(JSON_ITEM_DVER);
                
                notifyOnDelete(entryPid);
                hasChanges = true;
                
            } else if(pushType.equals("keep")) {
                
                notifyOnKeep(entryPid);
                
                hasChanges = true;
                
            } else {
                
                // Unknown types are logged and skipped without ending processing.
                Log.w(LOG_TAG, "Unknown PushType = " + pushType + ". Json = " + jEntry.toString());
            }
        }

        return hasChanges;
    }

    
    /**
     * Returning null makes processEntries skip that push item.
     */
    protected abstract Entry parseJsonEntry(MetaPID pid, JSONObject jEntry) throws JSONException;
    
    /**
     * Absent fields read as an empty string instead of throwing.
     */
    protected String getValue(JSONObject jEntry, String field) throws JSONException {

        return jEntry.optString(field, "");
    }
}
