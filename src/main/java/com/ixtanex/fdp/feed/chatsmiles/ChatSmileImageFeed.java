/*
 * Keeps chat smile images in a local SQLite table keyed by pid and source, outside the server feed
 * protocol, since isFdpFeed is false and there are no fields. getImage reads one blob by pid and
 * source. saveImage replaces a row and returns an in-memory entry holding the same bytes.
 * removeImage hands deletion to the database helper.
 */
package com.ixtanex.fdp.feed.chatsmiles;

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

public class ChatSmileImageFeed extends BaseFeed<ChatSmileImageEntry, ChatSmilesImageDBHelper>
{


  private static final String LOG_TAG = "ChatSmilesImageFeed";

  public static final String NAME = "chat_smiles_images";

  protected ChatSmileImageFeed(FeedManager feedManager, Context context, ServiceManager serviceManager)
  {
	super(feedManager, new ChatSmilesImageDBHelper(context, feedManager.getDatabaseName()), serviceManager);
  }


  @Override
  public boolean isFdpFeed() {
    return false;
  }


  @Override
  public int getFeedStreamingOrder()
  {
	// Fixed position in feed streaming order; the smile code feed uses 51.
	return 41;
  }


  public byte[] getImage(MetaPID contactPid )
  {
	Cursor cursor = null;
	try {
	  SQLiteDatabase database = dbHelper.getReadableDatabase();
	  // Binds pid and encoded source as strings, matching the composite primary key, so at most
	  // one row matches.
	  cursor = database.query(
		dbHelper.getTableName(),
		dbHelper.getColumnsArray(),
		"_id = ? AND src_id = ?",
		new String[] { Long.toString(contactPid.pid), Long.toString(contactPid.source.encoded) },
		null, null, null);
	  // A missing row yields null, as does any error caught below.
	  if (cursor.getCount() < 1) {
		return null;
	  }
	  cursor.moveToFirst();
	  // the image blob is the fourth column (_id, src_id, key, image)
	  return cursor.getBlob(3);
		  
	}
	catch ( Throwable e )
	{
	  Log.e( LOG_TAG, "getImage()", e );
	}
	finally {
	  // Runs on every path, including the early null return, so the cursor is always closed.
	  DBUtils.closeCursor( cursor );
	}
	return null;
  }


  @Override
  public String getName()
  {
	return NAME;
  }


  @Override
  protected ChatSmileImageEntry newInstance(MetaPID metaPid)
  {
	return new ChatSmileImageEntry(metaPid);
  }


  public void removeImage( MetaPID key )
  {
	dbHelper.onPushDeletion( key );
  }


  public ChatSmileImageEntry saveImage( MetaPID key, byte[] imageData )
  {
	ContentValues cv = new ContentValues();
	// Keys must match ChatSmilesImageDBHelper's column names; the key column is left unset here.
	cv.put("_id", key.pid);
	cv.put("src_id", key.source.encoded);
	cv.put("image", imageData);
	ChatSmileImageEntry entry = null;
	try
	{
	  dbHelper.saveImage( cv );
	  entry = new ChatSmileImageEntry( key );
	  entry.setData( imageData );
	}
	catch ( Throwable e )
	{
	  Log.e( LOG_TAG, "save()", e );
	  // Any failure yields null, even if the row was already written.
	  entry = null;
	}
	return entry;
  }

  @Override
  public String[] getFields()
  {
      return HUDUtils.EMPTY_ARRAY;
  }

  @Override
  public String[] getDefaultValues()
  {
      return HUDUtils.EMPTY_ARRAY;
  }

  @Override
  public boolean isDataSourceRuntime( long dataSourceId )
  {
	return false;
  }


  @Override
  public String getFeedProtocolVersion()
  {
	// Fixed version string, whereas the smile code feed reads its version from the database.
	return "0:0";
  }

}
