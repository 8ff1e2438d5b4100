/*
 * Schema and SQL for the images table, which keys each image by (_id, src_id) and keeps a text key
 * and the image bytes as a BLOB, plus a temp table that holds only the key. Rows read through a
 * cursor become ImageEntry objects that hold the BLOB. saveImage writes a ContentValues row
 * directly and logs any failure instead of passing it on.
 */
package com.ixtanex.fdp.feed.fdpimage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtanex.Log;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class ImageDBHelper extends DBHelper<ImageEntry> {

    private static final String LOG_TAG = "ImageDBHelper";

    protected ImageDBHelper(Context context, String defaultDBName) {
        super(context, defaultDBName);
    }

    private static final String tableNameTemp = "imagesTemp";

    @Override
    public String getTableName() {
        return "images";
    }

    @Override
    protected ImageEntry innerRead(MetaPID entryPid, Cursor cursor) {
        ImageEntry result = new ImageEntry(entryPid);
        // Index 3 is "image" in getColumnsArray, so the cursor must have been queried with those
        // columns in that order.
        byte[] image = cursor.getBlob(3);
        result.setData(image);
        return result;
    }

    @Override
    public String[] getColumnsArray() {
        return new String[] {"_id", "src_id", "key", "image"};
    }

    void saveImage(ContentValues content) {
        // Holding syncObject serialises this write with other code that takes the same lock.
        synchronized (syncObject) {
            try {
                // replace() overwrites any row with the same (_id, src_id), and columns absent
                // from content are stored as NULL.
                getWritableDatabase().replace(getTableName(), null, content);
            } catch (Throwable e) {
                // Errors are logged here and not rethrown, so they never reach the catch block in
                // ImageFeed.saveImage.
                Log.e(LOG_TAG, "saveImage()", e);
            }
        }
    }

    @Override
    public String sqlCreateTableStatement() {
        return "CREATE TABLE IF NOT EXISTS images(" +
        		"_id BIGINT, " +
        		"src_id BIGINT, " +
        		"key VARCHAR(50), " +
        		"image BLOB, " +
        		"PRIMARY KEY(_id, src_id));";
    }

    @Override
    public String sqlCreateTempTableStatement() {
        return "CREATE TABLE IF NOT EXISTS " + getTempTableName() + "(" +
        		"_id BIGINT, " +
        		"src_id BIGINT, " +
        		"PRIMARY KEY(_id, src_id));";
    }

    public static String sqlDropTableStatement () {
        return "DROP TABLE IF EXISTS images";
    }

    public static String sqlDropTempTableStatement () {
        return "DROP TABLE IF EXISTS imagesTemp";
    }

    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO images VALUES (?,?,?,?)";

    @Override
    protected String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    @Override
    protected Object[] sqlPushItems_Params(ImageEntry entry, long iver) {
        return new Object[] {entry.getId().pid, entry.getId().source.encoded, entry.getId(), entry.getData()};
    }
    
    @Override
    protected String getTempTableName () {
        return tableNameTemp;
    }
}
