/*
 * Feed over the images table that sits outside the fdp feeds: it has no fields or defaults, a
 * fixed protocol version and streaming order, and is never runtime for any data source. It adds
 * helpers that save, remove and load the image bytes of one PID through ImageDBHelper.
 */
package com.ixtanex.fdp.feed.fdpimage;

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

public class ImageFeed extends BaseFeed<ImageEntry, ImageDBHelper> {

    private static final String LOG_TAG = "ImageFeed";

    protected ImageFeed(FeedManager fm, Context context, ServiceManager serviceManager) {
        super(fm, new ImageDBHelper(context, fm.getDatabaseName()), serviceManager);
    }

    @Override
    public String getName() {
        return "images";
    }

    @Override
    public boolean isFdpFeed() {
        return false;
    }

    @Override
    protected ImageEntry newInstance(MetaPID pid) {
        return new ImageEntry(pid);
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
    public boolean isDataSourceRuntime(long dataSourcePointer) {
        return false;
    }

    @Override
    public int getFeedStreamingOrder() {
        return 40;
    }

    @Override
    public String getFeedProtocolVersion() {
        return "0:0";
    }

    /**
     * Writes _id, src_id and image, leaving key unset, and returns a new entry that holds the same
     * bytes. It returns null only if the helper call or the entry creation throws.
     */
    public ImageEntry saveImage(MetaPID pid, byte[] image) {
        ImageEntry entry = null;
        ContentValues content = new ContentValues();
        content.put("_id", pid.pid);
        content.put("src_id", pid.source.encoded);
        content.put("image", image);
        try {
            dbHelper.saveImage(content);
            entry = new ImageEntry(pid);
            entry.setData(image);
        } catch (Throwable e) {
            Log.e(LOG_TAG, "save()", e);
            entry = null;
        }
        return entry;
    }

    public void removeImage(MetaPID pid) {
        // Removal goes through the helper's push-deletion path for this PID.
        dbHelper.onPushDeletion(pid);
    }

    /**
     * Returns the BLOB of the row that matches the PID's id and encoded source, or null when no
     * row matches or the query fails.
     */
    public byte[] getImage(MetaPID pid) {
        byte[] result = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query(dbHelper.getTableName(), dbHelper.getColumnsArray(), "_id = ? AND src_id = ?",
                    new String[] {Long.toString(pid.pid), Long.toString(pid.source.encoded)}, null, null, null);
            // Returning here still runs the finally block, so the cursor is closed on this path
            // too.
            if (cursor.getCount() < 1) {
                return result;
            }
            cursor.moveToFirst();
            // the "image" column
            result = cursor.getBlob(3);
        } catch (Throwable e) {
            Log.e(LOG_TAG, "getImage()", e);
        } finally {
            DBUtils.closeCursor(cursor);
        }
        return result;
    }
}
