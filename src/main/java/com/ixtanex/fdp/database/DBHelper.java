/*
 * Keeps one feed's entries in a SQLite table and applies server sync rounds to it. A round starts
 * with onSyncStarted and buffers pushed entries and seen keys in memory through onPushItem and
 * insertTempKey. onSyncComplete then writes them in one transaction with the precompiled insert
 * statements and stores the feed version. Unless the commit is lazy, it also deletes rows of that
 * source whose ids were not seen. Feed versions sit in the shared feedVersions table and are
 * cached per source in versionMap. Field layouts per feed sit in protocol_changes and
 * protocol_versions. Most writes lock on the static syncObject, shared by every DBHelper subclass.
 */
package com.ixtanex.fdp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Pair;

import com.ixtanex.Log;
import com.ixtanex.fdp.ProtocolVersion;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.feed.FeedVersionAttribute;
import com.ixtanex.fdp.feed.calldetails.CallDetailFeed;
import com.ixtanex.fdp.feed.calllog.CallLogDBHelper;
import com.ixtanex.fdp.feed.calllog.CallLogFeed;
import com.ixtanex.fdp.feed.calls.CallFeed;
import com.ixtanex.fdp.feed.chatmessagedeliveries.FdpChatMessageDeliveryDBHelper;
import com.ixtanex.fdp.feed.chatmessagedeliveries.FdpChatMessageDeliveryFeed;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageDBHelper;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageFeed;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionDBHelper;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionFeed;
import com.ixtanex.fdp.feed.chatsmiles.ChatSmilesImageDBHelper;
import com.ixtanex.fdp.feed.chatsmiles.FdpChatSmileDBHelper;
import com.ixtanex.fdp.feed.chatsmiles.FdpChatSmileFeed;
import com.ixtanex.fdp.feed.conferencemembers.FdpConferenceMemberFeed;
import com.ixtanex.fdp.feed.conferencepermissions.FdpConferencePermissionsDBHelper;
import com.ixtanex.fdp.feed.conferencepermissions.FdpConferencePermissionsFeed;
import com.ixtanex.fdp.feed.conferences.FdpConferenceDBHelper;
import com.ixtanex.fdp.feed.conferences.FdpConferenceFeed;
import com.ixtanex.fdp.feed.conferencestatus.FdpConferenceStatusFeed;
import com.ixtanex.fdp.feed.contactpermissions.FdpContactPermissionsDBHelper;
import com.ixtanex.fdp.feed.contactpermissions.FdpContactPermissionsFeed;
import com.ixtanex.fdp.feed.contacts.ContactDBHelper;
import com.ixtanex.fdp.feed.contacts.ContactFeed;
import com.ixtanex.fdp.feed.contactstatus.ContactStatusFeed;
import com.ixtanex.fdp.feed.fdpimage.FdpImageDBHelper;
import com.ixtanex.fdp.feed.fdpimage.FdpImageFeed;
import com.ixtanex.fdp.feed.fdpimage.ImageDBHelper;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactDBHelper;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactFeed;
import com.ixtanex.fdp.feed.groups.GroupDBHelper;
import com.ixtanex.fdp.feed.groups.GroupFeed;
import com.ixtanex.fdp.feed.locations.LocationDBHelper;
import com.ixtanex.fdp.feed.locations.LocationFeed;
import com.ixtanex.fdp.feed.me.MeDBHelper;
import com.ixtanex.fdp.feed.me.MeFeed;
import com.ixtanex.fdp.feed.mycalldetails.MycallDetailFeed;
import com.ixtanex.fdp.feed.mycalls.MycallFeed;
import com.ixtanex.fdp.feed.queue_call.FdpQueueCallFeed;
import com.ixtanex.fdp.feed.queue_members.FdpQueueMemberDBHelper;
import com.ixtanex.fdp.feed.queue_members.FdpQueueMemberFeed;
import com.ixtanex.fdp.feed.queue_members_stat.FdpQueueMemberStatisticFeed;
import com.ixtanex.fdp.feed.queue_members_status.FdpQueueMemberStatusFeed;
import com.ixtanex.fdp.feed.queue_stat_calls.FdpQueueStatCallsFeed;
import com.ixtanex.fdp.feed.queue_stat_members.FdpQueueStatMembersFeed;
import com.ixtanex.fdp.feed.queuelogoutreasons.QueueLogoutReasonDBHelper;
import com.ixtanex.fdp.feed.queuelogoutreasons.QueueLogoutReasonFeed;
import com.ixtanex.fdp.feed.queuemembercalls.FdpQueueMemberCallFeed;
import com.ixtanex.fdp.feed.queuemessages.FdpQueueMessageDBHelper;
import com.ixtanex.fdp.feed.queuemessages.FdpQueueMessageFeed;
import com.ixtanex.fdp.feed.queuepermissions.FdpQueuePermissionsDBHelper;
import com.ixtanex.fdp.feed.queuepermissions.FdpQueuePermissionsFeed;
import com.ixtanex.fdp.feed.queues.FdpQueueDBHelper;
import com.ixtanex.fdp.feed.queues.FdpQueueFeed;
import com.ixtanex.fdp.feed.queuestatus.FdpQueueStatusDBHelper;
import com.ixtanex.fdp.feed.quickinbox.QuickInboxDBHelper;
import com.ixtanex.fdp.feed.quickinbox.QuickInboxFeed;
import com.ixtanex.fdp.feed.recent_talks.RecentTalksDBHelper;
import com.ixtanex.fdp.feed.recent_talks.RecentTalksFeed;
import com.ixtanex.fdp.feed.ringtones.FdpRingtoneDBHelper;
import com.ixtanex.fdp.feed.ringtones.FdpRingtoneFeed;
import com.ixtanex.fdp.feed.ringtones.data.RingtoneDataDBHelper;
import com.ixtanex.fdp.feed.server.FdpServerDBHelper;
import com.ixtanex.fdp.feed.server.FdpServerFeed;
import com.ixtanex.fdp.feed.settings.FdpSettingDBHelper;
import com.ixtanex.fdp.feed.settings.FdpSettingFeed;
import com.ixtanex.fdp.feed.time.TimeFeed;
import com.ixtanex.fdp.feed.useractivity.FdpUserActivityFeed;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageDBHelper;
import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageFeed;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.meta.MetaSourceId;
import com.ixtanex.util.SparseLongArray;
import com.ixtanex.xmpp.xef0001.SyncType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Generic management class for SQLiteDatabases. 
 */
public abstract class DBHelper<Entry extends FeedEntryBase> extends SQLiteOpenHelper {
	/**
	 * Where clause for onPushDeletion; the first argument is the entry pid and the second is the
	 * encoded source id, both as decimal text.
	 */
	private static final String PUSH_DELETION_STATEMENT = "_id=? and src_id=?";
	
	private static final String LOG_TAG = "DBHelper";
	
	public static final String ACTION_FEED_SYNC_COMPLETE = "com.ixtanex.lite.feed.sync.complete";
	
	public static final String SYNC_TABLE_NAME = "table_name"; 
	
	/**
	 * Static, so one lock serializes writes from the helpers of all feeds, not just this instance.
	 */
	protected final static Object syncObject = new Object();
	
	/**
	 * Lets code outside the helper hold the same lock around several helper calls.
	 */
	public static Object getSyncObject() {
		return syncObject;
	}
	
	private final Context mContext;
	
	/** For optimizing bulk insert operations. */  
	private final SQLiteStatement mInsertStmt;
	
	/**
	 * Owning feed, assigned through setFeed and left for subclasses to use.
	 */
	protected Feed<Entry> feed;
	
	/** @return The name of this feed's table. */
	public abstract String getTableName();
	
	/**
	 * Table holding the (id, source) pairs seen during the current sync. The insert statement
	 * compiled in the constructor binds exactly two values into it.
	 */
	protected abstract String getTempTableName();
	
	public abstract String[] getColumnsArray();
	
	/**
	 * Reused buffer for building SQL text; every use first resets its length to zero, so two uses
	 * must not overlap.
	 */
	private final StringBuilder sbBuilder = new StringBuilder();
	
	/**
	 * Computed once when the class loads, so every helper opens its database with the same version
	 * number.
	 */
	public static final int DATABASE_VERSION = getDatabaseVersion(); 
	
	private SparseLongArray<String> versionMap = null;
	
	/**
	 * Parses the protocol version string as a whole integer: "12" gives 12, while "1.2" throws
	 * NumberFormatException, which is logged, and 0 is returned.
	 */
	public static int getDatabaseVersion (){
		
		int result = 0;
		
		try{
			result = Integer.parseInt(ProtocolVersion.getVersion());
		}catch ( Throwable e ) {
			Log.e(LOG_TAG, "getDatabaseVersion", e);
		}
		
		return result;
	}
	
	/** Template method to composite prepared statement for inserting data into feed-table.
	 *  For feeds that are overriding {@link getProtocolFields} method should be overriden too */
	protected abstract String sqlPushItems();
	
	/** Template method to filling prepared statement list of filed should match to filed declared in {@link sqlPushItems} and returned by {@link getProtocolFields}. */
	protected abstract Object[] sqlPushItems_Params(Entry entry, long iver);
	
	/** Template method for creating table. */
	public abstract String sqlCreateTableStatement();
	
	/** Template method for creating temp table. */
	public abstract String sqlCreateTempTableStatement();
	
	/** 
	 * Template method for declaring inner deserialization method. 
	 * @param pid Entry Primary ID (pid).
	 * @param result DB cursor with data.
	 * */
	protected abstract Entry innerRead(MetaPID pid, Cursor result);
	
	/**
	 * Template method for returning flag what this is runtime feed or not.
	 * 
	 *  false if this is "housekeeping" feed
	 */
	public boolean isRuntime() {
	    // Default for feeds that don't override it.
	    return false;
	}
	
	/** 
	 * Constructor.
	 * @param context Parent Context. 
	 */
	private  DBHelper(Context context, String database_name, SQLiteDatabase.CursorFactory factory, int version) {
		// getWritableDatabase opens the file, and SQLiteOpenHelper runs onCreate for a new
		// database or onUpgrade when the stored version differs, before this feed's own tables are
		// made. If any step throws, the transaction rolls back and the exception leaves the
		// constructor.
		super(context, database_name, factory, version);
		mContext = context;
		
		// Pre-compile the feed insert statement for future use
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();	
			// Runs on every construction, so the table statements must tolerate tables that
			// already exist.
			db.execSQL(sqlCreateTableStatement());
			db.execSQL(sqlCreateTempTableStatement());
			// Compiling checks the SQL against the schema, so this must follow the two create
			// statements above.
			mInsertStmt = db.compileStatement(sqlPushItems());
			
			// The two placeholders take the pid and the encoded source id, bound in that order in
			// onSyncCompleteTempInsert.
			String sbInsertVersionTemp = new StringBuilder("INSERT OR REPLACE INTO ").append(getTempTableName()).append(" VALUES (?,?)").toString();
			mInsertStmtTemp = db.compileStatement(sbInsertVersionTemp);
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
			
	/**
	 * Uses the default cursor factory and the class-wide DATABASE_VERSION.
	 */
	protected DBHelper(Context context, String database_name) {
		this(context, database_name, null, DATABASE_VERSION);
	}
	
	/**
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Creates only the shared tables; each feed's own tables come from its constructor. Any
		// error is logged and swallowed, and the rollback leaves all three tables missing.
		try {
			db.beginTransaction();
			// The (feed_id, src_id) key lets the REPLACE in setFeedVersion overwrite the one row
			// per feed and source.
			db.execSQL("CREATE TABLE IF NOT EXISTS feedVersions" + "(feed_id VARCHAR(50), src_id BIGINT, version VARCHAR(200), PRIMARY KEY(feed_id, src_id))");

			db.execSQL(PROTOCOL_TABLE_CREATE_STATEMENT);
			db.execSQL(PROTOCOL_VERSION_TABLE_CREATE_STATEMENT);
			// Seeded inside the same transaction, so a seeding failure also rolls back the table
			// creation.
			fillProtocolTable(db);

			db.setTransactionSuccessful();
		}
		catch (Throwable th) {
			Log.e(LOG_TAG, "Error occured while creating tables", th);
		}
		finally {
			db.endTransaction();
		}
	}
	
	
	/**
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops every listed feed table and temp table, plus feedVersions and notifications, and
		// then calls onCreate. The protocol tables are not dropped, so their stored layouts
		// survive, and seeding keeps existing rows. Feed tables come back when each helper's
		// constructor runs its create statements.
		try {
			db.beginTransaction();		
			db.execSQL("DROP TABLE IF EXISTS feedVersions");
			// The cached versions describe rows that are being dropped, so the cache is discarded.
			clearVersionMap();
			
			
			db.execSQL(CallLogDBHelper.sqlDropTableStatement());
			db.execSQL(CallLogDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(ChatMessageDBHelper.sqlDropTableStatement());
			db.execSQL(ChatMessageDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(ChatSessionDBHelper.sqlDropTableStatement());
			db.execSQL(ChatSessionDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(ChatSmilesImageDBHelper.sqlDropTableStatement());
			db.execSQL(ChatSmilesImageDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(ContactDBHelper.sqlDropTableStatement());
			db.execSQL(ContactDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(FdpChatMessageDeliveryDBHelper.sqlDropTableStatement());
			db.execSQL(FdpChatMessageDeliveryDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(FdpChatSmileDBHelper.sqlDropTableStatement());
			db.execSQL(FdpChatSmileDBHelper.sqlDropTempTableStatement());
			
			
			db.execSQL(FdpConferenceDBHelper.sqlDropTableStatement());
			db.execSQL(FdpConferenceDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(FdpConferencePermissionsDBHelper.sqlDropTableStatement());
			db.execSQL(FdpConferencePermissionsDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(FdpContactPermissionsDBHelper.sqlDropTableStatement());
			db.execSQL(FdpContactPermissionsDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(FdpImageDBHelper.sqlDropTableStatement());
			db.execSQL(FdpImageDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(FdpQueueDBHelper.sqlDropTableStatement());
			db.execSQL(FdpQueueDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(FdpQueueMemberDBHelper.sqlDropTableStatement());
			db.execSQL(FdpQueueMemberDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(FdpQueueMessageDBHelper.sqlDropTableStatement());
			db.execSQL(FdpQueueMessageDBHelper.sqlDropTempTableStatement());

			db.execSQL(FdpQueuePermissionsDBHelper.sqlDropTableStatement());
			db.execSQL(FdpQueuePermissionsDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(FdpQueueStatusDBHelper.sqlDropTableStatement());
			db.execSQL(FdpQueueStatusDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(FdpRingtoneDBHelper.sqlDropTableStatement());
			db.execSQL(FdpRingtoneDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(FdpServerDBHelper.sqlDropTableStatement());
			db.execSQL(FdpServerDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(FdpSettingDBHelper.sqlDropTableStatement());
			db.execSQL(FdpSettingDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(GroupContactDBHelper.sqlDropTableStatement());
			db.execSQL(GroupContactDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(GroupDBHelper.sqlDropTableStatement());
			db.execSQL(GroupDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(ImageDBHelper.sqlDropTableStatement());
			db.execSQL(ImageDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(LocationDBHelper.sqlDropTableStatement());
			db.execSQL(LocationDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(MeDBHelper.sqlDropTableStatement());
			db.execSQL(MeDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(QueueLogoutReasonDBHelper.sqlDropTableStatement());
			db.execSQL(QueueLogoutReasonDBHelper.sqlDropTempTableStatement());
			
      db.execSQL(QuickInboxDBHelper.sqlDropTableStatement());
      db.execSQL(QuickInboxDBHelper.sqlDropTempTableStatement());
      
      db.execSQL(RecentTalksDBHelper.sqlDropTableStatement());
      db.execSQL(RecentTalksDBHelper.sqlDropTempTableStatement());
			
			db.execSQL(RingtoneDataDBHelper.sqlDropTableStatement());
			db.execSQL(RingtoneDataDBHelper.sqlDropTempTableStatement());

			db.execSQL(VoicemailMessageDBHelper.sqlDropTableStatement());
			db.execSQL(VoicemailMessageDBHelper.sqlDropTempTableStatement());
			
			db.execSQL("DROP TABLE IF EXISTS notifications;");
			
			db.setTransactionSuccessful();
		}
		catch (Throwable th) {
			Log.e(LOG_TAG, "Error occured while updating tables", th);
		}
		finally {
			db.endTransaction();
			// Runs after endTransaction whether the drops committed or were rolled back, so the
			// shared tables exist again in both cases.
			onCreate(db);
		}
	}
	
	/**
	 * Reads feedVersions by position: 1 is src_id and 2 is version. It is only called while
	 * getFeedVersions is loading the cache, after versionMap has been created.
	 */
	private void processDbVersion(Cursor cursor) {
		long src_id = cursor.getLong(1);
		String version = cursor.getString(2);
		versionMap.put(src_id, version);
	}
	
	/**
	 * The cursor must sit on a row whose column 0 is the numeric _id and whose column 1 is the
	 * src_id text. These are combined into a MetaPID and handed with the cursor to innerRead for
	 * the remaining columns.
	 */
	public Entry read(Cursor result) {
		long pid = result.getLong(0);
		MetaSourceId srcId = MetaSourceId.parse(result.getString(1));
		MetaPID id = FeedIdFactory.createPID(srcId, pid);
		
		return innerRead(id, result);
	}
	
	/**
	 * Deletes the data in the feed from the database
	 */
	public void removeData() {
		// Deletes every row of the feed and its stored versions, then reloads the now-empty
		// version cache. Errors are logged and not rethrown.
		try {
			synchronized (syncObject) {
				getWritableDatabase().execSQL("DELETE FROM " + getTableName());
				resetVersionInner();
				// resetVersionInner set versionMap to null, so this call rebuilds it from the
				// table.
				getFeedVersions();
			}
		} catch (Throwable e) {
			Log.e(LOG_TAG, "removeData", e);
		}
	}
	


	/**
	 * Deletes the data of the given source in the feed from the database
	 */
	public void removeData(long source_id) {
		try {
			synchronized (syncObject) {
				// The source id is a long, so the concatenated text is only digits and an optional
				// minus sign.
				getWritableDatabase().execSQL("DELETE FROM " + getTableName() + " WHERE src_id = " + source_id);
				resetVersionInner(source_id);
				getFeedVersions();
			}
		} catch (Throwable e) {
			Log.e(LOG_TAG, "removeData", e);
		}
	}
		
	/**
	 * Removes the stored feed versions of this feed
	 */
	public void resetVersion() {
		// Public wrapper that takes the shared lock before deleting versions.
		synchronized (syncObject) {
		    resetVersionInner();
		}
	}

	private static final String RESET_SOURCE_VERSION_INNER_STATEMENT = "feed_id =? and src_id=?";
	
	/**
	 * Removes all rows of this feed from the "feedVersions" table and drops the cached versions.
	 */
	protected void resetVersionInner() {
		// The feed id is written in double quotes, which SQLite reads as a string literal when the
		// quoted text names no column. The cache is cleared after the lock is released; the next
		// getFeedVersions reloads it.
		try {
			synchronized (syncObject) {
				final String RESET_VERSION_INNER_STATEMENT = "DELETE FROM feedVersions WHERE feed_id =";
				
				sbBuilder.setLength(0);
				sbBuilder.append(RESET_VERSION_INNER_STATEMENT);
				sbBuilder.append("\"");
				sbBuilder.append(getTableName());
				sbBuilder.append("\"");
				getWritableDatabase().execSQL(sbBuilder.toString());
			}
			clearVersionMap();
		} catch (Throwable e) {
			Log.e(LOG_TAG, "resetVersionInner", e);
		}
	}
	
	
	/**
	 * Removes the row of this feed and the given source from the "feedVersions" table and drops the cached versions.
	 * @param source_id Source whose version is removed.
	 */
	protected void resetVersionInner(long source_id) {
		try {
			synchronized (syncObject) {
			    // Uses bound arguments, so src_id is matched against the decimal text of
			    // source_id.
			    getWritableDatabase().delete("feedVersions", RESET_SOURCE_VERSION_INNER_STATEMENT, new String[] { getTableName(), String.valueOf(source_id) });			    	    
			}
			clearVersionMap();			
		} catch (Throwable e) {
			Log.e(LOG_TAG, "resetVersionInner", e);
		}
	}
	
	/**
	 * Loads the cache from feedVersions on the first call or after clearVersionMap, then returns
	 * one attribute for each source whose version is not null. If the query fails, the map stays
	 * empty but non-null, so later calls return nothing until the cache is cleared.
	 */
	public List<FeedVersionAttribute> getFeedVersions(){
		
		List<FeedVersionAttribute> attributes = new ArrayList<FeedVersionAttribute>();
		
		if (versionMap == null) {
			versionMap = new SparseLongArray<String>();
			try {							
					
				final String RETRIEVE_VERSION_ATTRS_FROM_LOCAL_STORAGE_SELECT_STATEMENT = "SELECT * FROM feedVersions WHERE feed_id = ";
				sbBuilder.setLength(0);
				sbBuilder.append(RETRIEVE_VERSION_ATTRS_FROM_LOCAL_STORAGE_SELECT_STATEMENT);
				sbBuilder.append("\"");
				sbBuilder.append(getTableName());
				sbBuilder.append("\"");
				final Cursor versionsCursor = getReadableDatabase().rawQuery(sbBuilder.toString(),null);
										
				// Each row goes through versionCursorVisitor into versionMap.
				DBUtils.processCursor(versionsCursor, versionCursorVisitor);
				
			} catch (Throwable e) {
				Log.e(LOG_TAG, "getFeedVersions()", e);		
			} 
		}
	
		// Example: cached entries {1 → "5:3", 2 → null} yield a single attribute for source 1.
		long keys[] = versionMap.getKeys();
		int size = versionMap.size();
		for (int i = 0 ; i < size ; ++i) {
			long src_id = keys[i];
			String versionValue = versionMap.get(src_id);
			if (versionValue != null){
				attributes.add(new FeedVersionAttribute(src_id, versionValue)); 
			}
		}
		
		
		return attributes;		
		
	}
	
	/**
	 * Kept in a field so that each load reuses the same visitor.
	 */
	private final CursorVisitor versionCursorVisitor = new CursorVisitor() {

		@Override
		public void visit(Cursor cursor) {
			processDbVersion(cursor);
		}

	};
	
	/**
	 * Selects only the key columns; getKeySetCursor appends the table name.
	 */
	private static final String GET_KEYS_SET_STATEMENT = "SELECT _id,src_id FROM ";

	/**
	 * Returns every (pid, source) key stored in the table. On error the message is logged and the
	 * keys gathered so far are returned.
	 */
	public Set<MetaPID> getKnownKeys() {
		final Set<MetaPID> result = new HashSet<MetaPID>();
		try {
			Cursor keySetCursor = getKeySetCursor();
			DBUtils.processCursor(keySetCursor, new CursorVisitor() {

				public void visit(Cursor innerCursor) {
					final Long pid = innerCursor.getLong(0);
					final String src_id = innerCursor.getString(1);
					final MetaSourceId sourceId = MetaSourceId.parse(src_id);
					final MetaPID key = FeedIdFactory.createPID(sourceId, pid);
					result.add(key);
				}
			});
		} catch (final Throwable e) {
			Log.e(LOG_TAG, e.toString());
		}
		return result;
	}

	/**
	 * Reads all rows with no filter; callers filter them themselves.
	 */
	private Cursor getKeySetCursor() {
		final StringBuilder sb = new StringBuilder();
		sb.append(GET_KEYS_SET_STATEMENT);
		sb.append(getTableName());
		return getReadableDatabase().rawQuery(sb.toString(), null);
	}
	

	/**
	 * Filters in Java by comparing the stored src_id text with the decimal form of sourceId. For
	 * example, 3 matches the text "3" but not "03".
	 */
	public Set<MetaPID> getKnownKeys(long sourceId) {
		final Set<MetaPID> result = new HashSet<MetaPID>();
		final String sourceIdFilter = String.valueOf(sourceId);
		try {
			Cursor keySetCursor = getKeySetCursor();
			DBUtils.processCursor(keySetCursor, new CursorVisitor() {

				public void visit(Cursor innerCursor) {
					final Long pid = innerCursor.getLong(0);
					final String src_id = innerCursor.getString(1);
					if (sourceIdFilter.equals(src_id)) {
						final MetaSourceId sourceId = MetaSourceId.parse(src_id);
						final MetaPID key = FeedIdFactory.createPID(sourceId, pid);
						result.add(key);
					}
				}
			});
		} catch (final Throwable e) {
			Log.e(LOG_TAG, e.toString());
		}
		return result;
	}

	/** We use this SQLiteStatement for insert operations with tempKeys. */
	private final SQLiteStatement mInsertStmtTemp;

	/**
	 * Default answer; subclasses may override it.
	 */
	public boolean ensureKnownIds() {
		return true;
	}

	/**
	 * Empties the temp table under the shared lock; the in-memory tempKeys list is left as it is.
	 */
	public void initKnownIds() {
		try {
            synchronized (syncObject) {
            	getWritableDatabase().execSQL("DELETE FROM " + getTempTableName());
            }
		} catch (final Throwable e) {
			Log.e(LOG_TAG, "insertTempKey()", e);
		}
	}

	public void insertTempKey(final Entry item) {
		insertTempKey(item.getId());
	}
	
	/**
	 * Only buffers the key in memory; it reaches the temp table during onSyncComplete.
	 */
	public void insertTempKey(final MetaPID entryPid) {
		try {
			synchronized (syncObject) {
				tempKeys.add(entryPid);
			}
		} catch (final Throwable e) {
			Log.e(LOG_TAG, "insertTempKey()", e);
		}
	}

	/**
	 * Unlike pushed items, deletions are applied at once rather than buffered until the sync
	 * completes.
	 */
	public void onPushDeletion(MetaPID key) {
		try {
			synchronized (syncObject) {
				MetaPID mItem = key;
				getWritableDatabase()
						.delete(getTableName(), PUSH_DELETION_STATEMENT,
								new String[] { Long.toString(mItem.pid), Long.toString(mItem.source.encoded) });
			}
		} catch (final Throwable e) {
			Log.e(LOG_TAG, "onPushDeletion()", e);
		}
	}

	/**
	 * key and iver are not read. The entry is buffered, and onSyncCompleteInsert later takes the
	 * version from the entry's own getIver.
	 */
	public void onPushItem(MetaPID key, Entry item, long iver) {
		try {
			synchronized (syncObject) {
				pushEntries.add(item);
			}
		} catch (final Throwable e) {
			Log.e(LOG_TAG, "onPushItem()", e);
		}
	}


	/** This linked list keeps track of the data that should be inserted when we execute a sync complete. */
	protected final LinkedList<Entry> pushEntries = new LinkedList<Entry>();
	
	/* This linked list keeps track of the ids of the data that should be inserted into our temp table. */
	protected final LinkedList<MetaPID> tempKeys = new LinkedList<MetaPID>();

	/**
	 * The source_id argument is not read; both buffers are emptied for every source.
	 */
	public void onSource(long source_id) {
		// Drop the pending entries and temp keys
		try {
			synchronized (syncObject) {			
				pushEntries.clear();
				tempKeys.clear();			
			}
		} catch (final Throwable e) {
			Log.e(LOG_TAG, "onSource()", e);
		}
	}
	
	/**
	 * Writes (table name, source, version) with REPLACE, overwriting the row for that feed and
	 * source. The finally block updates the cache even if the write failed, but only when the
	 * cache is loaded. Example: setFeedVersion(2, "7:1") leaves source 2 mapped to "7:1".
	 */
	protected void setFeedVersion(long source_id, String version) {
		try {
			synchronized (syncObject) {
				final String SET_FEED_VERSION_PREFFIX = "REPLACE INTO feedVersions VALUES (";
				final String SET_FEED_VERSION_POSTFIX = ",?,?)";
				
				sbBuilder.setLength(0);
				sbBuilder.append(SET_FEED_VERSION_PREFFIX);
				sbBuilder.append("\"");
				sbBuilder.append(getTableName());
				sbBuilder.append("\"");
				sbBuilder.append(SET_FEED_VERSION_POSTFIX);
				
				getWritableDatabase().execSQL(sbBuilder.toString(),new Object[]{Long.valueOf(source_id),version});
			}
			
		} catch (final Throwable e) {
			Log.e(LOG_TAG, "setFeedVersion()", e);
		} finally {
			if (versionMap != null) {
				versionMap.put(Long.valueOf(source_id), version);
			}
		}
	}
	
	
	/**
	 * Runs the steps in order on one transaction: insert the buffered entries, write the temp
	 * keys, store the version and, if the commit is not lazy, prune unseen rows. A throw from any
	 * step rolls back all of them, including the version. The finally block clears pushEntries and
	 * syncType but not tempKeys.
	 */
	public void onSyncComplete(long source_id, String iver, boolean isLazyCommit) {
		try {
			synchronized (syncObject) {					
				getWritableDatabase().beginTransaction();					
				onSyncCompleteInsert();
				onSyncCompleteTempInsert();											
				setFeedVersion(source_id, iver);
			
				// Both branches commit; the lazy branch only skips the pruning in retainTempIds.
				if (!isLazyCommit) {					
					retainTempIds(source_id);										
					getWritableDatabase().setTransactionSuccessful();
				} else {
					getWritableDatabase().setTransactionSuccessful();
				}
				
			}
		} catch (final Throwable e) {
			Log.e(LOG_TAG, "onSyncComplete()", e);						
		} finally {
			getWritableDatabase().endTransaction();		
			pushEntries.clear();
			syncType = null;			
		}
	}

	/**
	 * Each key binds its pid to parameter 1 and its encoded source to parameter 2. Bindings are
	 * cleared after every insert so that no value carries over to the next key.
	 */
	private void onSyncCompleteTempInsert() {
		if (!tempKeys.isEmpty()) {
			for (int i = 0, tSize = tempKeys.size(); i < tSize; ++i) {
			    final MetaPID key = tempKeys.get(i);
				
				mInsertStmtTemp.bindLong(1, key.pid);				
				mInsertStmtTemp.bindLong(2, key.source.encoded);
			
				mInsertStmtTemp.executeInsert();
				mInsertStmtTemp.clearBindings();
			}
		}
	}

	/**
	 * Every parameter is bound as text, with null becoming the empty string. Example: {5, null,
	 * "x"} binds "5", "" and "x" to placeholders 1 to 3. The array length must match the
	 * placeholders in sqlPushItems.
	 */
	private void onSyncCompleteInsert() {
		if (!pushEntries.isEmpty()) {
			for(Entry entry : pushEntries){
				
								
				Object[] parameters = sqlPushItems_Params(entry, entry.getIver());
								
				for (int i = 0; i < parameters.length; ++i) {
					String val = "";
					if(parameters[i] != null){
						val = parameters[i].toString();
					}
					mInsertStmt.bindString(i+1, val);
				}
												
				mInsertStmt.executeInsert();
				mInsertStmt.clearBindings();
			}
		}
	}
	
	/**
	 * Set by onSyncStarted and read by retainTempIds; reset to null when a sync completes or
	 * fails.
	 */
	private SyncType syncType;
	
	/**
	 * Starts a round with empty buffers, so entries from an earlier, unfinished round are dropped.
	 */
	public void onSyncStarted(SyncType syncType) {
		this.syncType = syncType;
		pushEntries.clear();
		tempKeys.clear();
	}
	
	private static final String CLEAR_WHERE_STATEMENT = " WHERE src_id = ?";
	/**
	 * The subquery matches on _id alone, across every source in the temp table.
	 */
	private static final String RETAIN_TEMP_IDS_WHERE_STATEMENT = " WHERE src_id = ? AND _id NOT IN (SELECT _id FROM ";
	private static final String DELETE_FROM_STATEMENT = "DELETE FROM ";

	/**
	 * Deletes this source's rows whose _id is not in the temp table. Example: source 1 holds ids
	 * 1, 2 and 3 and the temp table holds 1 and 3, so row 2 is deleted. A chat message helper
	 * during a FULL sync skips the deletion entirely.
	 */
	protected void retainTempIds(long source_id) {
		if (this instanceof ChatMessageDBHelper && syncType == SyncType.FULL) return;
		
		try {
			String strSrcId = Long.toString(source_id);
			synchronized (syncObject) {				
				sbBuilder.setLength(0);
				sbBuilder.append(DELETE_FROM_STATEMENT);
				sbBuilder.append(getTableName());
				sbBuilder.append(RETAIN_TEMP_IDS_WHERE_STATEMENT);
				sbBuilder.append(getTempTableName());
				sbBuilder.append(")");
				getWritableDatabase().execSQL(sbBuilder.toString(),new String[]{strSrcId});
				
			}
		} catch (final Throwable e) {
			Log.e(LOG_TAG, "retainTempIds", e);
		}
	}

	/** Drops the pending data and removes the stored data of the source. */
	public void onSyncFailed(long source_id) {
		// The buffers are cleared outside the lock. Stored versions are left in place, and only
		// the rows of this source are deleted.
		try {
			pushEntries.clear();
			tempKeys.clear();
			String src_id = Long.toString(source_id);
			synchronized (syncObject) {
				sbBuilder.setLength(0);
				sbBuilder.append(DELETE_FROM_STATEMENT);
				sbBuilder.append(getTableName());
				sbBuilder.append(CLEAR_WHERE_STATEMENT);			
				getWritableDatabase().execSQL(sbBuilder.toString(),new String[]{src_id});
			}
		} catch (final Throwable e) {
			Log.e(LOG_TAG, "onSyncFailed()", e);
		}
		finally {
			syncType = null;
		}
	}

	
	private static final String GET_VERSIONS_SELECT_STATEMENT = "SELECT * FROM feedVersions WHERE feed_id = ";
	
	public void setFeed(Feed<Entry> feed) {
		this.feed = feed;
	}
	
	/**
	 * Gathers the distinct source ids found in the rows; text that is not a number is logged and
	 * skipped. The query is outside any try, so database errors reach the caller.
	 */
	public Set<Long> getKnownSources() {
		final Set<Long> sources = new HashSet<Long>();
		final Cursor sourcesCursor = getReadableDatabase().query(getTableName(), new String[]{"src_id"}, null, null, null, null, null, null);
		DBUtils.processCursor(sourcesCursor, new CursorVisitor() {

			public void visit(Cursor cursor) {
				String string = cursor.getString(0);
				try {
					long parseLong = Long.parseLong(string);
					sources.add(parseLong);
				} catch (final NumberFormatException e) {
					Log.e(LOG_TAG, "Unable to parse source : " + string, e);
				}
			}
		});
		return sources;
	}

	/**
	 * Runs a non-lazy completion with version "0:0" for each source. With empty buffers and an
	 * empty temp table, this deletes every row of that source.
	 */
	public void clearSources(Set<Long> mKnownSources) {
		for (final Long source : mKnownSources) {
			onSyncComplete(source, "0:0", false);
		}
	}

	/**
	 * Size stored for fields seeded by onCreate, before updateFeedProtocol supplies real sizes.
	 */
	public static final int DEFAULT_FEED_DATA_SIZE = -1;
		
	private static final String PROTOCOL_TABLE = "protocol_changes";
	
	private static final String PROTOCOL_VERSION_TABLE = "protocol_versions";
	
	private static final String PROTOCOL_COL_FEED_ID = "feed_id";
	private static final String PROTOCOL_COL_FIELD_ORDER = "field_order";
	private static final String PROTOCOL_COL_FIELD_ID = "field_id";
	private static final String PROTOCOL_COL_DATA_SIZE = "data_size";
	private static final String PROTOCOL_COL_VERSION = "version";
		
	/**
	 * Column positions are 0 _id, 1 feed_id, 2 field_id, 3 field_order and 4 data_size;
	 * getProtocolFields reads 2 and 4 by position.
	 */
	private static final String PROTOCOL_TABLE_CREATE_STATEMENT =  "CREATE TABLE IF NOT EXISTS " + PROTOCOL_TABLE +  "(_id INT, " +
																   PROTOCOL_COL_FEED_ID + " VARCHAR(50), " +
																   PROTOCOL_COL_FIELD_ID + " VARCHAR(50), " +
																   PROTOCOL_COL_FIELD_ORDER + " INT, " + 
																   PROTOCOL_COL_DATA_SIZE + " BIGINT, PRIMARY KEY(_id))";
	
	/**
	 * Compiled lazily by getInsertProtocolStatement against the database passed on the first call.
	 */
	private SQLiteStatement mInsertStmtProtocol;

	/**
	 * feed_id is the key, so each feed holds at most one protocol version.
	 */
	private static final String PROTOCOL_VERSION_TABLE_CREATE_STATEMENT =  "CREATE TABLE IF NOT EXISTS " + PROTOCOL_VERSION_TABLE +  "(" +
																   PROTOCOL_COL_FEED_ID + " VARCHAR(50), " +
																   PROTOCOL_COL_VERSION + " VARCHAR(50), "
																   + "PRIMARY KEY(" + PROTOCOL_COL_FEED_ID + ")"
																   + ")";
	
	
	/**
	 * Seeds the default layout of each listed feed id from that feed's static fields array.
	 * getProtocolFields looks rows up by getTableName, so a seed is only found when the id here
	 * equals the helper's table name.
	 */
	private void fillProtocolTable(SQLiteDatabase db) {
		final SQLiteStatement stmt = getInsertProtocolStatement(db);
		
		fillFeedProtocol("me", MeFeed.fields, stmt);		
		fillFeedProtocol("locations", LocationFeed.fields, stmt);
		fillFeedProtocol("settings", FdpSettingFeed.fields, stmt);
		fillFeedProtocol("groups", GroupFeed.fields, stmt);
		fillFeedProtocol("groupcontacts", GroupContactFeed.fields, stmt);
		fillFeedProtocol("contacts", ContactFeed.fields, stmt);
		fillFeedProtocol("calls", CallFeed.fields, stmt);
		fillFeedProtocol("mycalls", MycallFeed.fields, stmt);		
		fillFeedProtocol("chatsessions", ChatSessionFeed.fields, stmt);
		fillFeedProtocol("chatmessages", ChatMessageFeed.fields, stmt);
		fillFeedProtocol("fdpImage", FdpImageFeed.fields, stmt);
		fillFeedProtocol("contactstatus", ContactStatusFeed.fields, stmt);		
		fillFeedProtocol("voicemailbox", VoicemailMessageFeed.fields, stmt);		
		fillFeedProtocol("chatsmiles", FdpChatSmileFeed.fields, stmt);		
		fillFeedProtocol("calllog", CallLogFeed.fields, stmt);		
		fillFeedProtocol("time", TimeFeed.fields, stmt);	
		fillFeedProtocol("queuelogoutreasons", QueueLogoutReasonFeed.fields, stmt);		
		fillFeedProtocol("queue_call", FdpQueueCallFeed.fields, stmt);			
		fillFeedProtocol("queue_members", FdpQueueMemberFeed.fields, stmt);			
		fillFeedProtocol("queue_members_stat", FdpQueueMemberStatisticFeed.fields, stmt);		
		fillFeedProtocol("queue_members_status", FdpQueueMemberStatusFeed.fields, stmt);	
		fillFeedProtocol("queue_stat_calls", FdpQueueStatCallsFeed.fields, stmt);		
		fillFeedProtocol("queue_stat_members", FdpQueueStatMembersFeed.fields, stmt);		
		fillFeedProtocol("queues", FdpQueueFeed.fields, stmt);
		fillFeedProtocol("queuemembercalls", FdpQueueMemberCallFeed.fields, stmt);			
		fillFeedProtocol("queuemessages", FdpQueueMessageFeed.fields, stmt);			
		fillFeedProtocol("queuepermissions", FdpQueuePermissionsFeed.fields, stmt);		
		fillFeedProtocol("useractivity", FdpUserActivityFeed.fields, stmt);			
		fillFeedProtocol("conferences", FdpConferenceFeed.fields, stmt);		
		fillFeedProtocol("conferencestatus", FdpConferenceStatusFeed.fields, stmt);	
		fillFeedProtocol("conferencemembers", FdpConferenceMemberFeed.fields, stmt);		
		fillFeedProtocol("chatmessagedeliveries", FdpChatMessageDeliveryFeed.fields, stmt);		
		fillFeedProtocol("quickinbox", QuickInboxFeed.fields, stmt);
		fillFeedProtocol("contactpermissions", FdpContactPermissionsFeed.fields,	stmt);
		fillFeedProtocol("conferencepermissions", FdpConferencePermissionsFeed.fields, stmt);		
		fillFeedProtocol("mycalldetails", MycallDetailFeed.fields, stmt);		
		fillFeedProtocol("calldetails", CallDetailFeed.fields, stmt);				
		fillFeedProtocol("ringtones", FdpRingtoneFeed.fields, stmt);	
		fillFeedProtocol("server", FdpServerFeed.fields, stmt);
		fillFeedProtocol("recent_talks", RecentTalksFeed.fields, stmt);
	}
	
	/**
	 * The INSERT ... SELECT ... WHERE NOT EXISTS adds a row only if no row yet has the same feed
	 * id (?1) and field order (?3). A repeated onCreate therefore keeps stored layouts instead of
	 * overwriting them with defaults.
	 */
	private SQLiteStatement getInsertProtocolStatement(SQLiteDatabase db) {
		if (mInsertStmtProtocol == null) {			
			final String sbInsertProtocol = "INSERT OR REPLACE INTO " + PROTOCOL_TABLE + "(" +
					PROTOCOL_COL_FEED_ID + ", " +
					PROTOCOL_COL_FIELD_ID + ", " +					
					PROTOCOL_COL_FIELD_ORDER + ", " +					
					PROTOCOL_COL_DATA_SIZE + 
					")" +
					" SELECT ?1,?2,?3,?4 WHERE NOT EXISTS (SELECT 1 FROM " + PROTOCOL_TABLE +
					" WHERE " + PROTOCOL_COL_FEED_ID + " = ?1 AND " + PROTOCOL_COL_FIELD_ORDER + " = ?3)";
			mInsertStmtProtocol = db.compileStatement(sbInsertProtocol);
		}
		return mInsertStmtProtocol;
	}
	
	/**
	 * Rows are ordered by field_order and stored by cursor position, so index i holds the field
	 * with the i-th smallest order. Example: after seeding, rows (0, "id") and (1, "name") give
	 * ["id", "name"] and [-1, -1]. A feed with no rows gets two empty arrays.
	 */
	public Pair<String[], int[]> getProtocolFields() {
		final Cursor cursor = getReadableDatabase().query(PROTOCOL_TABLE, null, PROTOCOL_COL_FEED_ID + " = ?", new String[] {getTableName()}, null, null,  PROTOCOL_COL_FIELD_ORDER);
		
		final int count = cursor.getCount();
		
		if (count > 0) {
			final String[] fields = new String[count];
			final int[] sizes = new int[count];
		
			DBUtils.processCursor(cursor, new CursorVisitor() {

				public void visit(Cursor cursor) {
					final int position = cursor.getPosition();
					final String field = cursor.getString(2);
					final int size = cursor.getInt(4);
					
					fields[position] = field;
					sizes[position] = size;				
				}				
			});
			
			return Pair.create(fields, sizes);
		}
		
		cursor.close();
		
		return Pair.create(new String[] {}, new int[] {});
	}

	/** Replaces the stored protocol fields, sizes and version of this feed. */ 
	public void updateFeedProtocol(String[] fields, int[] sizes, String version) throws SQLiteException {
		
		Log.d(LOG_TAG , "updating " + getTableName() + " protocol. fields [" + Arrays.toString(fields) + "] sizes["+ Arrays.toString(sizes) +"] version = " + version);
		final SQLiteDatabase db = getWritableDatabase();
		synchronized (syncObject) {
			try {
				db.beginTransaction();
				
				db.execSQL("DELETE FROM " + PROTOCOL_TABLE + " WHERE " + PROTOCOL_COL_FEED_ID + " = ?", new Object[] {getTableName()});
				
				storeProtocolVersion(version);
				// The old rows were just deleted, so the NOT EXISTS guard cannot block these
				// inserts unless a field order repeats, and each index is used once.
				fillFeedProtocol(getTableName(), fields, sizes, getInsertProtocolStatement(db));
				
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
	
	
	/**
	 * CONFLICT_REPLACE on the feed_id key overwrites any earlier version of this feed.
	 */
	private void storeProtocolVersion(String version) {
		final ContentValues values = new ContentValues();
		
		values.put(PROTOCOL_COL_FEED_ID, getTableName());
		values.put(PROTOCOL_COL_VERSION, version);
		
		synchronized (syncObject) {
			getWritableDatabase().insertWithOnConflict(PROTOCOL_VERSION_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}
	
	/** it is initial field set up */ 
	private void fillFeedProtocol(String table_name, String[] fields, SQLiteStatement stmt) {
		for (int i = 0; i < fields.length; ++i) {
			stmt.bindString(1, table_name);
			stmt.bindString(2, fields[i]);
			stmt.bindLong(3, i);
			stmt.bindLong(4, DEFAULT_FEED_DATA_SIZE);

			stmt.executeInsert();			
			stmt.clearBindings();
		}
	}
	
	/**
	 * Same as the seeding overload but takes real sizes; sizes[i] is paired with fields[i].
	 */
	private void fillFeedProtocol(String table_name, String[] fields, int[] sizes, SQLiteStatement stmt) {
		for (int i = 0; i < fields.length; ++i) {
			stmt.bindString(1, table_name);
			stmt.bindString(2, fields[i]);
			stmt.bindLong(3, i);
			stmt.bindLong(4, sizes[i]);

			stmt.execute();
			stmt.clearBindings();
		}
	}
	
	/**
	 * @return the stored protocol version of this feed, or null if none is stored
	 */
	public String getFeedProtocolVersion(){
				
		final String[] version = new String[1];
				
		final Cursor cursor = getReadableDatabase().query(PROTOCOL_VERSION_TABLE, null, PROTOCOL_COL_FEED_ID + " = ?", new String[] {getTableName()}, null, null, null);
		
		int count = cursor.getCount();
		
		if (count > 0) {
			final CursorVisitor cursorVisitor = 
					new CursorVisitor() {
						//should be executed only once
						public void visit(Cursor cursor) {

							String ver = cursor.getString(1);						
							final String[] params = version;								
							params[0] = ver;

						}			
					};		
			DBUtils.processCursor(cursor, cursorVisitor);
		}else{
			cursor.close();
		}
			
		return version[0];
	}
	
	/**
	 * Setting the map to null rather than leaving it empty makes the next getFeedVersions reload
	 * it from the table.
	 */
	private void clearVersionMap() {
		if (versionMap != null){
			versionMap.clear();
			versionMap = null;
		}
	}
		
}
