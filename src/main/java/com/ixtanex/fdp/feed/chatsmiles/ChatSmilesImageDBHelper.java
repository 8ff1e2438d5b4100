/*
 * Defines the SQLite table for chat smile images, with columns _id, src_id, key and image and a
 * composite key on pid and source. Rows are written either by saveImage, which replaces a row from
 * ContentValues under the helper's lock, or by the batch push statement, whose values come from
 * sqlPushItems_Params. innerRead rebuilds an entry from the image blob at index 3.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtanex.Log;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class ChatSmilesImageDBHelper extends DBHelper<ChatSmileImageEntry>
{


  /**
   * REPLACE overwrites any row with the same pid and source; the four placeholders follow column
   * order.
   */
  public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO chat_smiles_images VALUES (?,?,?,?)";

  private static final String LOG_TAG = "ChatSmilesImageDBHelper";

  private static final String tableNameTemp = "chat_smiles_imagesTemp";


  public static String sqlDropTableStatement()
  {
	return "DROP TABLE IF EXISTS chat_smiles_images";
  }


  public static String sqlDropTempTableStatement()
  {
	return "DROP TABLE IF EXISTS " + tableNameTemp;
  }


  protected ChatSmilesImageDBHelper(Context context, String dbName)
  {
	super(context, dbName);
  }


  @Override
  public String[] getColumnsArray()
  {
	return new String[] { "_id",  "src_id", 
                  "key", "image" };
  }


  @Override
  public String getTableName()
  {
	return "chat_smiles_images";
  }


  @Override
  protected ChatSmileImageEntry innerRead( MetaPID metaPid, Cursor cursor )
  {
	ChatSmileImageEntry result = new ChatSmileImageEntry( metaPid );
	result.setData( cursor.getBlob(3) );
	return result;
  }


  void saveImage( ContentValues cv )
  {
	// Writes are serialized on syncObject, and failures are logged and swallowed, so callers get
	// no error signal.
	synchronized ( syncObject )
	{
	  try
	  {
		SQLiteDatabase database = this.getWritableDatabase();
		database.replace( getTableName(), null, cv );
	  }
	  catch ( Throwable e )
	  {
		Log.e( LOG_TAG, "saveImage()", e );
	  }
	}
  }


  @Override
  public String sqlCreateTableStatement()
  {
	return "CREATE TABLE IF NOT EXISTS " + getTableName() + "(" + 
	  "_id BIGINT, " + 
	  "src_id BIGINT, " +
	  "key VARCHAR(50), " +
	  "image BLOB, " +
	  "PRIMARY KEY(_id, src_id));";
  }


  @Override
  public String sqlCreateTempTableStatement()
  {
	// The temp table holds only the key columns.
	return "CREATE TABLE IF NOT EXISTS " + getTempTableName() + "(" + 
	        "_id BIGINT, " + 
	        "src_id BIGINT, " + 
                "PRIMARY KEY(_id, src_id));";
  }


  @Override
  protected String sqlPushItems()
  {
	return SQL_PUSH_ITEMS_STATEMENT;
  }


  @Override
  protected Object[] sqlPushItems_Params( ChatSmileImageEntry entry, long iver )
  {
	// The third value is the MetaPID object itself, bound to the key column; the iver argument is
	// not stored in this table.
	return new Object[] { entry.getId().pid,
	                      entry.getId().source.encoded,
                              entry.getId(),
	                      entry.getData() };
  }


  @Override
  protected String getTempTableName()
  {
	return tableNameTemp;
  }


}
