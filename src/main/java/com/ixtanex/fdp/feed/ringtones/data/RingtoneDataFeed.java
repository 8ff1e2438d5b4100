/*
 * Feed over the ringtone_data table, built with its own RingtoneDataDBHelper on the feed manager's
 * database. It records which pids have ringtone data through saveData and removeData, and getData
 * reads a row's blob back. Rows hold no field values: getFields and getDefaultValues both return
 * an empty array. The feed reports itself as non-FDP, never runtime for any source, with protocol
 * version "0:0".
 */
package com.ixtanex.fdp.feed.ringtones.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtanex.Log;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

public class RingtoneDataFeed extends BaseFeed<RingtoneDataEntry, RingtoneDataDBHelper> {
    private static final String LOG_TAG = "RingtoneDataFeed";

    protected RingtoneDataFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        super(feedManager, new RingtoneDataDBHelper(context, feedManager.getDatabaseName()), serviceManager);
    }

    /**
     * Looks up the single row that matches both the pid and the encoded source. It returns null
     * when no row matches or the query throws. The finally block closes the cursor on every path,
     * including the early return.
     */
    public byte[] getData(MetaPID contactPid) {
        Cursor c = null;
        try {
            SQLiteDatabase sqliteDatabase = dbHelper.getReadableDatabase();
            c = sqliteDatabase.query(
                    dbHelper.getTableName(), 
                    dbHelper.getColumnsArray(), 
                    "_id = ? AND src_id = ?",
                    new String[] {
                        Long.toString(contactPid.pid),
                        Long.toString(contactPid.source.encoded)
                    },
                    null,
                    null,
                    null);
            if (c.getCount() < 1)
                return null;
            c.moveToFirst();
            return c.getBlob(2);
        }
        catch(Throwable t) {
            Log.e(LOG_TAG, "getData()", t);
        }
        finally {
            DBUtils.closeCursor(c);
        }
        return null;
    }

    @Override
    public int getFeedStreamingOrder() {
        return 41;
    }

    @Override
    public boolean isFdpFeed() {
        return false;
    }

    @Override
    public String getName() {
        return "ringtone_data";
    }

    @Override
    protected RingtoneDataEntry newInstance(MetaPID id) {
        return new RingtoneDataEntry(id);
    }

    /**
     * Delegates to the helper's push-deletion handling for this key.
     */
    public void removeData(MetaPID key) {
        dbHelper.onPushDeletion(key);
    }

    /**
     * Writes only the two key columns through the helper's replace, so saving the same key twice
     * leaves one row. It returns a new entry for the key, or null when an error escapes the helper
     * call.
     */
    public RingtoneDataEntry saveData(MetaPID key) {
        ContentValues cv = new ContentValues();
        cv.put("_id", key.pid);
        cv.put("src_id", key.source.encoded);
        RingtoneDataEntry result;
        try {
            dbHelper.saveData(cv);
            result = new RingtoneDataEntry(key);
        }
        catch (Throwable t) {
            Log.e(LOG_TAG, "save()", t);
            result = null;
        }
        return result;
    }

    @Override
    public String[] getFields() {
        return HUDUtils.EMPTY_ARRAY;
    }

    @Override
    public String[] getDefaultValues() {
        return HUDUtils.EMPTY_ARRAY;
    }

    @Override
    public boolean isDataSourceRuntime(long sourcePID) {
        return false;
    }

    @Override
    public String getFeedProtocolVersion() {
        return "0:0";
    }
}
