/*
 * Android sync adapter service whose binder belongs to one SyncAdapterImpl, created lazily and
 * shared by the process. Each sync calls performSync, which reloads the location list from the
 * locations provider and then runs a fresh contact feed's update with the adapter as listener.
 * During streaming, notifyOnSource opens a new operation batch for each source and onPush adds
 * contact operations to the current batch through ContactsSyncUtils.addContact. onDelete goes
 * straight to ContactsSyncUtils.deleteContact. onComplete applies the batches in order and records
 * the source's version in the "sync.contacts.version.json" preference, which StubContactFeed reads
 * back to build the next request.
 */
package com.ixtanex.sync.contacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OperationCanceledException;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import com.ixtanex.Log;
import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.database.CursorVisitor;
import com.ixtanex.fdp.feed.FeedReaderListener;
import com.ixtanex.fdp.feed.contacts.ContactEntry;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.host.HostAPIDefault;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.sync.ContactsSyncUtils;
import com.ixtanex.xmpp.xef0001.SyncType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsSyncAdapterService extends Service {
	private static final String TAG = "ContactsSyncAdapterService";
	/**
	 * Kept static, so every bind in the process gets the same adapter together with its batch
	 * state.
	 */
	private static SyncAdapterImpl sSyncAdapter = null;
	/**
	 * Shared by every sync. performSync refills it with the provider's locations, and addContact
	 * receives this list for each pushed contact.
	 */
	private static final List<ILocation> locations = new ArrayList<ILocation>();

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate");
	}

    /**
     * Reads only context and listener; extras, authority, provider and syncResult are passed but
     * unused here. Any exception propagates to onPerformSync.
     */
    private static void performSync(Context context, Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult,
                                    FeedReaderListener<ContactEntry> listener) throws Exception {

        Log.i(TAG, "performSync: " + account.toString());
        // Clearing before the refill stops earlier syncs' locations from accumulating. It must
        // come before update, because addContact reads this list.
        locations.clear();

        Uri uri = Uri.parse("content://com.ixtanex.provider.locations");
        // The column order matters: the visitor reads indexes 0 to 3 in the same order as the
        // StubLocation constructor's parameters.
        Cursor cursorLocations = context.getContentResolver().query(uri, new String[]{ "phone", "name", "shortName", "locationType" }, null, null, null);
        DBUtils.processCursor(cursorLocations, new CursorVisitor() {
            @Override
            public void visit(Cursor cursor) {
                    locations.add(new StubLocation(cursorLocations.getString(0),
                                                   cursorLocations.getString(1),
                                                   cursorLocations.getString(2),
                                                   FDPLocationType.parse(cursorLocations.getString(3))));
            }
        });

        // A new feed manager and feed are built for every sync, so no feed state carries over; the
        // version comes from preferences instead.
        StubFeedManager stubFeedManager = new StubFeedManager(new HostAPIDefault(), context);
        StubContactFeed stubContactFeed = new StubContactFeed(context, stubFeedManager, new StubServiceManager(stubFeedManager));
        // With the adapter as listener, parsed contacts reach the callbacks of SyncAdapterImpl
        // below.
        stubContactFeed.update(listener, "contacts");
    }

	private SyncAdapterImpl getSyncAdapter() {
		// The first onBind creates the adapter and later calls reuse it.
		if (null == sSyncAdapter) {
			sSyncAdapter = new SyncAdapterImpl(this);
		}
		return sSyncAdapter;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The sync framework reaches onPerformSync through this binder.
		return getSyncAdapter().getSyncAdapterBinder();
	}

	private static class SyncAdapterImpl extends AbstractThreadedSyncAdapter implements FeedReaderListener<ContactEntry> {
        private static final String LOG_TAG = "SyncAdapterImpl";
        private final Context mContext;
		private final AccountManager mAccountManager;
        /**
         * -1 means no source is open. notifyOnSource sets it and onComplete's finally block resets
         * it.
         */
        private long mCurrentSourceId = -1;
        /**
         * The batch being filled. It is replaced on notifyOnSource and whenever addContact returns
         * true.
         */
        private ArrayList<ContentProviderOperation> currOpsList;
        /**
         * All batches for the current source, each sent as its own applyBatch call in onComplete.
         */
        private final ArrayList<ArrayList<ContentProviderOperation>> operLists = new ArrayList<ArrayList<ContentProviderOperation>>();

		public SyncAdapterImpl(Context context) {
			// The second argument is AbstractThreadedSyncAdapter's autoInitialize flag.
			super(context, true);
			mContext = context;
			mAccountManager = AccountManager.get(context);
		}

        private JSONObject getContactsSyncVersionsJson(SharedPreferences prefs) throws JSONException {
            // Holds a JSON object that maps source ids, as strings, to version strings; a missing
            // preference yields an empty object.
            String versions = prefs.getString("sync.contacts.version.json", "{}");
            return new JSONObject(versions);
        }

        @Override
		public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
            try {
                performSync(mContext, account, extras, authority, provider, syncResult, this);
			} catch (final OperationCanceledException e) {
				Log.e(LOG_TAG, "Unable to sync contacts", e);
			} catch (final Throwable t) {
				Log.e("SyncAdapterImpl", "Unable to perform contacts sync", t);
				syncResult.stats.numIoExceptions++;
		    }
		}

        @Override
        public void notifyOnSource(long sourceId) {
            mCurrentSourceId = sourceId;
            // The new list is added to operLists at once, so onComplete applies it even if it
            // stays empty.
            currOpsList = new ArrayList<ContentProviderOperation>();
            operLists.add(currOpsList);
        }

        @Override
        public void onStart(SyncType syncType) {
        }

        @Override
        public void onKeep(MetaPID key) {
        }

        @Override
        public void onPush(ContactEntry obj, long iSource, MetaPID key) {
		    final Account[] accounts = mAccountManager.getAccountsByType("com.ixtanex.account");
			// Every contact goes to the first account of type "com.ixtanex.account". A true result
			// starts a new batch, so later contacts go into a separate applyBatch call.
			boolean reinit = ContactsSyncUtils.addContact(mContext, currOpsList, accounts[0], obj, locations);
            if (reinit) {
                currOpsList = new ArrayList<ContentProviderOperation>();
                operLists.add(currOpsList);
            }
        }

        @Override
        public void onDelete(MetaPID key) {
            // Deletes are not queued in any batch, so they do not wait for onComplete.
            ContactsSyncUtils.deleteContact(mContext, key);
        }

        @Override
        public void onComplete(String ver, boolean os) {
            if (mCurrentSourceId == -1) {
                // The assert fires only when assertions are enabled; otherwise the code logs and
                // continues with source id -1.
                assert(false);
                Log.e(LOG_TAG, "Incorrect state : mCurrentSourceId is -1");
            }
            try {
                // If any batch throws, the version is not saved and the lists are dropped all the
                // same: the next sync asks from the saved version and pushes those contacts again.
                for (ArrayList<ContentProviderOperation> lst : operLists) {
                    // If a later list throws, the lists already applied are not undone here.
                    getContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, lst);
                }
                // Reached only when every batch has applied, so the version never runs ahead of
                // the stored contacts.
                setContactsSyncVersion(getContext(), mCurrentSourceId, ver);
                operLists.clear();
                currOpsList.clear();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            } finally {
                // The finally block runs on success and failure alike, so each source has to call
                // notifyOnSource before pushing again.
                mCurrentSourceId = -1;
                operLists.clear();
            }
        }

        @Override
        public void onSyncFinished(boolean syncSuccessful) {
        }

        @Override
        public void onSyncStart() {
        }

        public void setContactsSyncVersion(Context context, long sourceId, String version) {
            // Merges one source into the stored map and leaves other sources alone. For example,
            // {"3":"v1"} plus source 5 with version "v2" gives {"3":"v1","5":"v2"}; commit()
            // writes synchronously.
            SharedPreferences prefs;
            try {
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
                JSONObject o = getContactsSyncVersionsJson(prefs);
                o.put(Long.toString(sourceId), version);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("sync.contacts.version.json", o.toString());
                editor.commit();
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Unable to save contact sync version to preferences", e);
            }
        }
    }
}
