/*
 * Provides the shared machinery for a feed whose rows live in SQLite behind a DBHelper and whose
 * updates arrive from a server as binary streams. update() sends a sync request carrying the
 * stored version string and client id through HostAPI. It then hands the response to a
 * FeedBinaryReader, whose readEntry decodes each field with the matching BinaryDataReader from
 * dataReaders. Decoded entries go to a listener wrapping a synchronizer over the data provider
 * built from the same helper. Actions run later on ActionsThread, and history pages come from a
 * separate history request. Every field name a stream carries needs an entry in dataReaders before
 * reading, which initReaders and commitProtocolChanges partly supply.
 */
package com.ixtanex.fdp.feed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.ixtanex.Log;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.feed.utils.PostRequestBuilder;
import com.ixtanex.fdp.feed.utils.RequestBuilder;
import com.ixtanex.fdp.host.HostAPI;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.fdp.servlet.atom.readers.FeedBinaryHistoryReader;
import com.ixtanex.fdp.servlet.atom.readers.FeedBinaryReader;
import com.ixtanex.fdp.servlet.atom.readers.SkipDataReader;
import com.ixtanex.fdp.xef0001.AndroidClientDataProvider;
import com.ixtanex.fdp.xef0001.AndroidClientSynchronizer;
import com.ixtanex.fdp.xef0001.AndroidClientSynchronizerFactory;
import com.ixtanex.fdp.xef0001.AndroidDataProviderFactory;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.meta.MetaSourceId;
import com.ixtanex.prefernces.PreferenceProviderSimple;
import com.ixtanex.util.ActionsThread;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.xmpp.xef0001.FeedHistoryResult;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;
import com.ixtanex.xmpp.xef0001.client.ClientSynchronizer;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.StatusLine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for feeds stored in a DBHelper and synced over HTTP as binary streams. getFeedUrl,
 * getSingleEntryQuery and getStringVersion all reuse one StringBuilder. Each call holds its lock
 * until it reaches toString(), so the calls do not overlap on one feed.
 */
public abstract class  BaseFeed<E extends FeedEntryBase, H extends DBHelper> implements Feed<E> {
    private static final String LOG_VER = " ver = ";

    private static final String LOG_CLIENT_ID = " clientId = ";

    private static final String LOG_SYNC_REQUEST = "Sync request = ";

    private static final String LOG_DO_ACTION_NULL_RESPONSE = "NULL response in doAction(). actionId = ";

    private static final String LOG_HTTP_REQUEST = " HttpRequest : ";

    private static final String LOG_PERFORMING_ACTION = "Performing action : ";

    private static final String LOG_TAG = "BaseFeed";

    /**
     * Pieces of the raw single-entry query, which getSingleEntryQuery joins as SELECT * FROM name
     * LIMIT n OFFSET m.
     */
    private static final String SQL_SINGLE_ENTRY_OFFSET = " OFFSET ";

    private static final String SQL_SINGLE_ENTRY_LIMIT = " LIMIT ";

    private static final String SQL_SINGLE_ENTRY_SELECT = "SELECT * FROM ";

    /**
     * Prepended to each action attribute name, so an attribute "id" is sent as the request
     * parameter "a.id".
     */
    private static final String ACTION_PARAMETER_PREFIX = "a.";

	/**
	 * Row id column, used by getCount to keep the query narrow and by getDefaultCursor for
	 * ordering.
	 */
	private static final String _ID = "_id";
	
	public static final byte VALUE_BOOLEAN_FALSE = 0;
	
    public static final byte VALUE_BOOLEAN_TRUE = 1;
    
    /**
     * Scratch buffer cleared with setLength(0) at the start of each use, so no earlier text leaks
     * into the next string.
     */
    private final StringBuilder strBuiler = new StringBuilder();
    
    /**
     * Created on first use by getReaderListener and then attached to every later reader that uses
     * the shared listener.
     */
    private FeedReaderListenerBase<E> readerListener;
    
    /**
     * Replaced by each processStream or processHistoryStream call, so it holds only the most
     * recent reader; update() clears it in its finally block.
     */
    protected FeedReader<E> reader;
    
    /**
     * Keyed by protocol field name. readEntry fetches one reader per field in stream order, and
     * each reader consumes that field's bytes from the stream and writes them into the entry.
     */
    protected final Map<String, BinaryDataReader<E>> dataReaders = 
    			new HashMap<String, BinaryDataReader<E>>();
    
    protected final FeedManager manager;
    
    protected final H dbHelper;
    
	/**
	 * Shared by action and sync requests; every use locks on it because start, addParameter and
	 * buildRequest build up state across calls.
	 */
	protected final RequestBuilder builder;
	
	protected final HostAPI hostAPI;
	
	protected final byte[] mBuffer;
	
	/**
	 * Built from dbHelper in the constructor; the synchronizer, the version list and update
	 * listeners all go through this provider.
	 */
	protected AndroidClientDataProvider<FeedEntryBase> store;
	
	private final ServiceManager serviceManager;
	
    protected BaseFeed(
			FeedManager manager, 
			H dbHelper,
			ServiceManager serviceHandler) {
        this.manager = manager;
        this.dbHelper = dbHelper;
        this.serviceManager = serviceHandler;
        this.hostAPI = manager.getApi();
        this.builder = new PostRequestBuilder(manager.getPreferences());
        
        // The helper gets a back-reference to this feed only when it is present, but the data
        // provider is created either way.
        if(dbHelper != null) {
            this.dbHelper.setFeed(this);
        }
        this.store = AndroidDataProviderFactory.createDataProvider(dbHelper);
        this.mBuffer = new byte[1024];
    }
	
	/**
	 * Listeners register on the data provider, so they hear of changes the synchronizer makes
	 * through that provider.
	 */
	public void addUpdateListener(ClientDataListener listener) {
		store.addListener(listener);
	}
    
	/**
	 * Builds a request to the feed URL with action set to actionId and each attribute as a
	 * prefixed parameter. Names and values are paired by index, so for action "like" with names
	 * {"id"} and values {"7"} the parameters are action=like and a.id=7. attrValues must be at
	 * least as long as attrNames.
	 */
	protected HttpMethod buildActionRequest(
			String actionId, 
			String[] attrNames, 
			String[] attrValues,
			File attachment) {
        // getFeedUrl takes the strBuiler lock while builder is held, so the two locks are always
        // taken in the order builder, then strBuiler.
        synchronized (builder) {
        builder.start(getFeedUrl());
        builder.addParameter("action", actionId);
        for(int i = 0, size = attrNames.length; i < size; ++i) {
			String attrName = ACTION_PARAMETER_PREFIX + attrNames[i];
        	builder.addParameter(attrName, attrValues[i]);
        }
        if(attachment != null) {
        	builder.addAttachment(attachment);
        }
        return builder.buildRequest();
        }
    }
	
	/**
	 * Sends alt set to the binary format id, ver set to the stored version string and client_id
	 * from preferences. The builder lock covers getFeedUrl and getStringVersion too, so the logged
	 * values match the ones sent.
	 */
	protected HttpMethod buildSyncRequest() {
        synchronized (builder) {
        String feedUrl = getFeedUrl();
        String stringVersion = getStringVersion();
        String clientId = getPreferences().getClientId();
        Log.i(LOG_TAG, LOG_SYNC_REQUEST + feedUrl + LOG_VER + stringVersion + LOG_CLIENT_ID + clientId);
        builder.start(feedUrl);
        builder.addParameter("alt", Alt.binary.getId());
        builder.addParameter("ver", stringVersion);
        builder.addParameter("client_id", clientId);
        return builder.buildRequest();
        }
    }
	
    /**
     * Only sources for which isDataSourceRuntime returns true lose their rows; rows from every
     * other known source stay.
     */
    @Override
    public void clearRuntimeData() {
		Set<Long> sources = dbHelper.getKnownSources();
		for(long source : sources) {
			if(isDataSourceRuntime(source)) {
				clearData(source);
			}
		}
    }
    
    @Override
    public void clearData() {
        dbHelper.removeData();
    }
    
    @Override
    public void clearData(long sourceId) {
    	dbHelper.removeData(sourceId);
    }
    
    @Override
	public void close() {
    	manager.onClose(this);
    }
    
    public void closeDatabase() {
    	dbHelper.close();
    }
    
	/**
	 * Stores the new field layout in the helper first, then adds skip readers for fields that now
	 * have no reader, so the next stream can pass over them.
	 */
	public void commitProtocolChanges(String[] fieldNames, int[] fieldSizes, String protocolVersion) {
		dbHelper.updateFeedProtocol(fieldNames, fieldSizes, protocolVersion);
		updateDataReaders(fieldNames, fieldSizes);
	}
	
	@Override
    public E createEntry(MetaPID id) {
		return newInstance(id);
	}
	
    /**
     * Uses its own PostRequestBuilder rather than the shared builder, so it needs no lock. The URL
     * is the base URL plus /v1/history/ plus the feed name, and the filter is a JSON object naming
     * the pid.
     */
    private HttpMethod createHistoryRequest(
			MetaPID pid, 
			long hver,
			int limit,
			PreferenceProviderSimple preferences) {
        final RequestBuilder historyReqBuilder = new PostRequestBuilder(preferences);
        historyReqBuilder.start(preferences.getBaseUrl() + "/v1/history/" + getName());
        historyReqBuilder.addParameter("alt", Alt.binary.getId());
        historyReqBuilder.addParameter("s.limit", limit);
        historyReqBuilder.addParameter("sh.version", Long.toString(hver));
        historyReqBuilder.addParameter("sh.filter", "{\"pid\":\"" + pid.toString() + "\"}");
        return historyReqBuilder.buildRequest();
    }
	
    /**
     * Same as the four-argument form with no attachment.
     */
    protected void doAction(String actionId, String[] attrNames, String[] attrValues) {
		doAction(actionId, attrNames, attrValues, null);
    }
    
    /**
     * Queues the work on ActionsThread and returns at once. The caller gets no result, and any
     * failure is only logged.
     */
    public void doAction(final String actionId, 
					     final String[] attrNames, 
					     final String[] attrValues,
					     final File attachment) {
    	// Checked only when assertions are enabled; buildActionRequest pairs names and values by
    	// index either way.
    	assert(attrNames.length == attrValues.length);
    	ActionsThread.Instance.doTask(new Runnable() {
    		@Override
			public void run() {
				try {
					// With no auth ticket the action is dropped with a warning and no request is
					// built.
					if(HUDUtils.isBlank(getPreferences().getAuthTicket())) {
						Log.w(LOG_TAG, "Skip action = " + actionId + " : AuthTicket is NULL!");
						return;
					} 
						
	    	        HttpMethod request = buildActionRequest(actionId, attrNames, attrValues, attachment);
	    	        Log.d(LOG_TAG, LOG_PERFORMING_ACTION + actionId  
	    	        		+ LOG_HTTP_REQUEST + request.getURI() + " " + Arrays.toString(attrNames) 
	    	        		+ " " + Arrays.toString(attrValues));
					hostAPI.execute(request);
	    	        StatusLine statusLine = request.getStatusLine();
	    	        // A null status line after execute means no response was recorded; it is
	    	        // logged and the action is not retried.
	    	        if(statusLine == null) {
	    	        	Log.w(LOG_TAG, LOG_DO_ACTION_NULL_RESPONSE + actionId);
	    	        }
				} catch (Throwable t) {
					Log.e(LOG_TAG, "doAction() : action = " + actionId 
							+ " attrNames = " + attrNames + " attrValues = " + attrValues, t);
				}
			}
		});
    }
    
	@Override
	public int getCount() {
		int result = 0;
    	Cursor cursor = null;
   		try {
    		SQLiteDatabase database = dbHelper.getReadableDatabase();
    		String[] columns = new String[] {_ID};
   			cursor = database.query(getName(), columns, null, null, null, null, null);
			result = cursor.getCount();
    	} catch (Throwable t) {
    		Log.e(LOG_TAG, "getCount()", t);
    	} finally {
    		DBUtils.closeCursor(cursor);
    	}
    	return result;
	}
	
	protected Collection<BinaryDataReader<E>> getDataReaders() {
		return dataReaders.values();
	}
	
    @Override
    public Cursor getDefaultCursor() {
    	Cursor cursor = null;
    	try {
    		SQLiteDatabase database = dbHelper.getReadableDatabase();
    		String[] columnsArray = dbHelper.getColumnsArray();
			cursor = database.query(
    				getName(), 
    				columnsArray, 
    				null, 
    				null, 
    				null, 
    				null, 
    				_ID);
    	} catch (Throwable t) {
    		Log.e(LOG_TAG, "getDefaultCursor()", t);
    	}
        return cursor;
    }
	
    /**
     * Joins the base URL, "/v1/" and the feed name; for a base B and name "news" the result is
     * B/v1/news. The string is taken under the strBuiler lock before the buffer can be reused.
     */
    protected final String getFeedUrl() {
        synchronized (strBuiler) {
        strBuiler.setLength(0);
        strBuiler.append(getPreferences().getBaseUrl());
        strBuiler.append("/v1");
        strBuiler.append("/");
        strBuiler.append(getName());
        return strBuiler.toString();
        }
    }
	
	@Override
	public Cursor getHistoryCursor(MetaPID pid, long hver, int limit, long offset) {
        Cursor result = null;
        try {
        	String query  = "sessionId = ?";
        	String[] queryArgs = new String[] {pid.string()}; 
        	String orderBy = "sent DESC";
        	String lim = offset + "," + limit;
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String[] columnsArray = dbHelper.getColumnsArray();
			result = db.query(
            		getName(), 
            		columnsArray, 
            		query, 
            		queryArgs,
            		null, 
            		null, 
            		orderBy, 
            		lim);           
        } catch (Throwable t) {
            Log.e(LOG_TAG, "getHistoryCursor()", t);
        } 
        return result;
	}
	
	@Override
	public E getOrCreateEntry(MetaPID entryPid) {
		IEntry<E> innerEntry = serviceManager.getService(getName()).getModel().getEntry(entryPid);
		if(innerEntry != null) {
			E entry = innerEntry.getEntry();
			if(entry != null) {
				return entry;
			}
		}
		return newInstance(entryPid);
	}
    
    protected PreferenceProviderSimple getPreferences() {
        return manager.getPreferences();
    }
	
    /**
     * Builds the listener once from a synchronizer over the store; every later reader using this
     * method gets that same listener.
     */
    private FeedReaderListener<E> getReaderListener() {
		if(readerListener == null) {
			AndroidClientSynchronizer<E> synchronizer = getSynchronizer();
			readerListener = new FeedReaderListenerBase<E>(synchronizer);
		}
		return readerListener;
	}
    
    /**
     * Reads whatever row the cursor is on after moveToFirst. The cursor is closed as soon as read
     * returns, so read must copy what it needs out of it.
     */
    public E getSingleEntry(int limit, int offset) {
    	String query = getSingleEntryQuery(limit, offset);
    	SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
		Cursor cursor = readableDatabase.rawQuery(query, new String[0]);
		try {
			cursor.moveToFirst();
			return read(cursor);
		} finally {
			DBUtils.closeCursor(cursor);
		}
    }

	/**
	 * For table "news", limit 1 and offset 5 this yields "SELECT * FROM news LIMIT 1 OFFSET 5".
	 */
	private String getSingleEntryQuery(int limit, int offset) {
		synchronized (strBuiler) {
		strBuiler.setLength(0);
		strBuiler.append(SQL_SINGLE_ENTRY_SELECT);
		strBuiler.append(getName());
		strBuiler.append(SQL_SINGLE_ENTRY_LIMIT);
		strBuiler.append(limit);
		strBuiler.append(SQL_SINGLE_ENTRY_OFFSET);
		strBuiler.append(offset);
		return strBuiler.toString();
		}
	}
    
	/**
	 * The source type is the high 32 bits of the id; 0x0000000300000007 gives 3.
	 */
	public int getSourceType(long sourceId) {
		long sourceType = sourceId >>> 32;
		return (int) sourceType;
	}
    
    @Override
	public String getStringVersion() {
        List<FeedVersionAttribute> versions = getVersion();
        synchronized (strBuiler) {
        strBuiler.setLength(0);
        int vSize = versions.size();
        String result = null;
        if (vSize < 1) {
        	result = "0:0";
        } else {
            for (int i = 0; i < vSize; i++) {
                FeedVersionAttribute feedVersionAttr = versions.get(i);
                strBuiler.append(feedVersionAttr.toString());
                if (i != vSize - 1) {
                    strBuiler.append(",");
                }
            }
            result = strBuiler.toString();
        }
        return result;
        }
    }
	
    /**
     * The double cast through the raw type lets a synchronizer built over the FeedEntryBase-typed
     * store be returned as one for E. The compiler cannot check this.
     */
    @SuppressWarnings("unchecked")
    protected AndroidClientSynchronizer<E> getSynchronizer() {
    	return (AndroidClientSynchronizer<E>) (AndroidClientSynchronizer) AndroidClientSynchronizerFactory.createSynchronizer(store);
    }
    
	private List<FeedVersionAttribute> getVersion() {
        return store.getFeedVersions();
    }
    
    @Deprecated
    protected void handleResponse(ClientSynchronizer<String, E> sync, JSONObject response) throws JSONException {
        if (response != null) {
            sync.onSyncStart(SyncType.parse(response.optString("stype")));
            String version = response.optString("dver");
            boolean continuation = response.optBoolean("continuation", false); 
            JSONArray items = response.getJSONArray("item");
            for (int i = 0; i < items.length(); i++) {
                JSONObject jsonItem = (JSONObject) items.get(i);
                long id = jsonItem.getLong("encoded");
                MetaPID entryPID = FeedIdFactory.createPID(MetaSourceId.DEFAULT, id);
                String type = jsonItem.getString("type");
                if (type.equals("push")) {
                    long iver = jsonItem.getLong("iver");
                    E entry = newInstance(entryPID);
                    sync.onPushItem("", entry, iver);
                } else if (type.equals("delete")) {
                    @SuppressWarnings("unused")
					long dver = jsonItem.getLong("dver");
                    sync.onPushDeletion("");
                }
            }
            sync.onSyncComplete(version, continuation);
        }
    }
    
	/**
	 * Loads the field layout stored in the helper and adds skip readers for fields that have no
	 * reader yet.
	 */
	protected void initReaders() {
    	Pair<String[], int[]> fieldProtocolFields = dbHelper.getProtocolFields();
		String[] names = fieldProtocolFields.first;
		int[] sizes = fieldProtocolFields.second;
		updateDataReaders(names, sizes);
	}
	
    @Override
    public boolean isFdpFeed() {
    	return true;
    }
    
	public boolean isRuntime() {
    	return dbHelper.isRuntime();
    }
	
	/**
	 * Returns ERROR without a request when the base URL is blank, and ERROR for any status other
	 * than 200; otherwise it parses the history stream. The stream is closed and the connection
	 * released in every case, while I/O errors still reach the caller.
	 */
	public FeedHistoryResult loadMore(MetaPID pid, long hver, int limit) 
			throws HttpException, IOException {
        final PreferenceProviderSimple preferences = manager.getPreferences();
        final String baseUrl = preferences.getBaseUrl();
        if(HUDUtils.isBlank(baseUrl)) {
        	return FeedHistoryResult.ERROR;
        }
        HttpMethod req = createHistoryRequest(pid, hver, limit, preferences);
        InputStream respStream = null;
        FeedHistoryResult result = null;
        try {    
        	respStream = hostAPI.execute2(req);
            if (req.getStatusCode() != 200) {
            	result = FeedHistoryResult.ERROR;
            } else {
	            DataInputStream dataStream = new DataInputStream(respStream);
	            result = processHistoryStream(dataStream, pid);
            }
        } finally {           
        	HUDUtils.close(respStream);
            if(req != null) {
            	req.releaseConnection();
            }
        }
        return result;
	}
	
    /**
     * Works like processStream, but each decoded entry is marked as coming from history and the
     * reader processes only the given pid's history.
     */
    private FeedHistoryResult processHistoryStream(DataInputStream historyStream, MetaPID pid) throws IOException {
        reader = new FeedBinaryHistoryReader<E, DBHelper<E>>(historyStream, this) {
            @Override
            protected E readEntry(
					MetaPID metaPid,
					String[] fieldNames, 
					int[] fieldSizes, 
					DataInputStream stream) throws IOException {
                E entry = createEntry(metaPid);
                // Field readers must run in the order the stream lists fields, because each
                // consumes its bytes from the same stream. A field with no mapped reader makes get
                // return null.
                for (int i = 0; i < fieldNames.length; i++) {
                    BinaryDataReader<E> binaryDataReader = dataReaders.get(fieldNames[i]);
                    binaryDataReader.process(stream, entry);
                }
                entry.setFromHistory();
                return entry;
            }
        };
        ((FeedBinaryHistoryReader<E, DBHelper<E>>)reader).addListener(getReaderListener());
        return ((FeedBinaryHistoryReader<E, DBHelper<E>>)reader).processHistory(pid);
    }
    
	/**
	 * Decodes a sync stream with the shared listener and returns what the reader's process()
	 * reports.
	 */
	public boolean processStream(InputStream responseStream) throws IOException {
        reader = new FeedBinaryReader<E, DBHelper<E>>(responseStream, this) {
            @Override
            protected E readEntry(
					MetaPID metaPid,
					String[] fieldNames,
					int[] fieldSizes,
					DataInputStream stream)
					throws IOException {
                E entry = createEntry(metaPid);
                for (int i = 0; i < fieldNames.length; i++) {
                    final String fieldName = fieldNames[i];
                    BinaryDataReader<E> binaryDataReader = dataReaders.get(fieldName);
                    binaryDataReader.process(stream, entry);
                }
                return entry;
            }
        };
        reader.addListener(getReaderListener());
        return reader.process();
    }
	
	/**
	 * Same decoding as the one-argument form, but entries go to the caller's listener instead of
	 * the shared one.
	 */
	public boolean processStream(InputStream responseStream, FeedReaderListener<E> listener) throws IOException {
        reader = new FeedBinaryReader<E, DBHelper<E>>(responseStream, this) {
            @Override
            protected E readEntry(
					MetaPID metaPid,
					String[] fieldNames,
					int[] fieldSizes,
					DataInputStream stream)
					throws IOException {
                E entry = createEntry(metaPid);
                for (int i = 0; i < fieldNames.length; i++) {
                    final String fieldName = fieldNames[i];
                    BinaryDataReader<E> binaryDataReader = dataReaders.get(fieldName);
                    binaryDataReader.process(stream, entry);
                }
                return entry;
            }
        };
        reader.addListener(listener);
        return reader.process();
    }
	
	@Override
	public boolean processStream(InputStream responseStream, String feedName) throws IOException {
        reader = new FeedBinaryReader<E, DBHelper<E>>(responseStream, this) {
            @Override
            protected E readEntry(
					MetaPID metaPid,
					String[] fieldNames,
					int[] fieldSizes,
					DataInputStream stream)
					throws IOException {
                E entry = createEntry(metaPid);
                for (int i = 0; i < fieldNames.length; i++) {
                    final String fieldName = fieldNames[i];
                    BinaryDataReader<E> binaryDataReader = dataReaders.get(fieldName);
                    binaryDataReader.process(stream, entry);
                }
                return entry;
            }
        };
        reader.addListener(getReaderListener());
        return reader.process(feedName);
    }
	
	/**
	 * Creates a blank entry for a pid; createEntry, getOrCreateEntry and handleResponse all go
	 * through it.
	 */
	protected abstract E newInstance(MetaPID pid);
	
    @Override
	public Cursor query(
			String[] columns, 
			String selection, 
			String[] selectionArgs, 
			String groupBy, 
			String having,
			String orderBy) {
    	SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor query = database.query(
				dbHelper.getTableName(), 
				columns, 
				selection, 
				selectionArgs, 
				groupBy, 
				having, 
				orderBy);
		return query;
	}
	
    /**
     * Unchecked cast of whatever the helper reads from the current row.
     */
    public E read(Cursor cursor) {
    	return (E) dbHelper.read(cursor);
    }
    
    public void removeUpdateListener(ClientDataListener listener) {
		store.removeListener(listener);
	}
	
	@Override
	public void resetFeedVersion() {
        if(isRuntime()) {
            dbHelper.resetVersion();
        }
	}
	
	/**
	 * Runs the caller's SQL as given, with no bind arguments; the caller must close the returned
	 * cursor.
	 */
	public Cursor search(String sqlQuery) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor result = null;
        result = db.rawQuery(sqlQuery, null);
        return result;
    }
	
    @Override
	public String toString() {
        return getName() + "@" + getStringVersion();
    }
    
    @Override
	public final boolean update() throws Exception {
        InputStream responseStream = null;
        HttpMethod syncRequest = null;
        boolean updated = false;
        try {
        	syncRequest = buildSyncRequest();
            responseStream = hostAPI.execute2(syncRequest);
            if(responseStream == null) {
            	return updated;
            }
            int statusCode = syncRequest.getStatusCode();
        	if(statusCode == 401 || statusCode == 403) {
        		getPreferences().resetAuthTicket(true);
            	return updated;
        	} 
            updated = processStream(responseStream);
            return updated;
        } finally {
        	HUDUtils.close(responseStream);
            if(reader != null) {
            	reader.clear();
            	reader.removeListeners();
            }
        }
    }
    
    @Override
    public boolean update(FeedReaderListener<E> listener, String version) throws Exception {
        InputStream responseStream = null;
        HttpMethod syncRequest = null;
        boolean updated = false;
        try {
            String feedUrl = getFeedUrl();
            String stringVersion = getStringVersion();
            String clientId = getPreferences().getClientId();
            Log.i(LOG_TAG, LOG_SYNC_REQUEST + feedUrl + LOG_VER + stringVersion + LOG_CLIENT_ID + clientId);
            synchronized (builder) {
            builder.start(feedUrl);
            builder.addParameter("alt", Alt.binary.getId());
            builder.addParameter("ver", version);
            builder.addParameter("client_id", clientId);
            syncRequest = builder.buildRequest();
            }
            responseStream = hostAPI.execute2(syncRequest);
            if(responseStream == null) {
            	Log.w(LOG_TAG, "NULL response on sync request : " + syncRequest.getURI());
            	return updated;
            }
            int statusCode = syncRequest.getStatusCode();
	        if(statusCode == 401 || statusCode == 403) {
	        	getPreferences().resetAuthTicket(true);
	        	return updated;
	        } 
            updated = processStream(responseStream, listener);
            return updated;
        } catch(Exception e) {
        	Log.e(LOG_TAG, "Unable to update", e);
        	throw e;
        } finally {
        	HUDUtils.close(responseStream);
            if(reader != null) {
               reader.removeListeners();
            }
        }
    }
	
	/**
	 * Fields that already have a reader keep it. A missing field with size -1 stays unmapped; any
	 * other size gets a SkipDataReader of that size. For names {"title","x"} with sizes {-1,4} and
	 * no readers, "title" stays unmapped and "x" gets a 4-byte skip reader.
	 */
	private void updateDataReaders(String[] fieldNames, int[] fieldSizes) {
		for(int i = 0, length = fieldNames.length; i < length; ++i) {
			String fieldName = fieldNames[i];
			BinaryDataReader<E> binaryDataReader = dataReaders.get(fieldName);
			if(binaryDataReader == null) {
				int fieldSize = fieldSizes[i];
				if(fieldSize != -1) {
					Log.d(LOG_TAG, "Unable to find dataReader for field = " + fieldName + " size = " + fieldSize);
					binaryDataReader = new SkipDataReader<E>(fieldName, fieldSize); 
					dataReaders.put(fieldName, binaryDataReader);
				}
			}
		}
	}
}
