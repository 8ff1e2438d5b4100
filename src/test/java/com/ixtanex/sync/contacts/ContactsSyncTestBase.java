package com.ixtanex.sync.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Process;
import android.provider.ContactsContract;

import com.ixtanex.AppTestBase;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.sync.AccountAuthenticatorService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Logs in, adds the account and runs the contacts sync as the system does; reads the phone's address book. */
public abstract class ContactsSyncTestBase extends AppTestBase {

    /** Logs in through the launcher, then adds the account as Settings > Add account does: through the authenticator. */
    protected Account loggedInWithAccount() throws Exception {
        loggedIn();
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(Robolectric
                .buildService(AccountAuthenticatorService.class).create().get()
                .onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        Bundle[] added = new Bundle[1];
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            public void onResult(Bundle value) { added[0] = value; }
            public void onRequestContinued() { }
            public void onError(int code, String message) { }
        }, "com.ixtanex.account", null, null, new Bundle());
        Account[] accounts = AccountManager.get(app).getAccountsByType("com.ixtanex.account");
        assertEquals(accounts[0].name, added[0].getString(AccountManager.KEY_ACCOUNT_NAME));
        return accounts[0];
    }

    /** Runs one sync as the system's sync manager does: through the adapter's binder. */
    protected void sync(Account account) throws Exception {
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(ContactsSyncAdapterService.class)
                .create().get().onBind(new Intent("android.content.SyncAdapter")));
        AtomicBoolean finished = new AtomicBoolean();
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // the adapter takes syncs only from the system
        adapter.startSync(new ISyncContext.Stub() {
            public void sendHeartbeat() { }
            public void onFinished(SyncResult result) { finished.set(true); }
        }, ContactsContract.AUTHORITY, account, new Bundle());
        ShadowBinder.setCallingUid(Process.myUid());
        waitFor("the contacts sync", finished::get);
    }

    /** One column of the address book's rows, of one contact (by its pid) or of all. */
    protected List<String> rows(String table, String column, String pid) {
        List<String> values = new ArrayList<>();
        String where = pid == null ? null : "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE sync1=?)";
        try (Cursor c = app.getContentResolver().query(ContactsContract.AUTHORITY_URI.buildUpon().appendPath(table).build(),
                new String[] {column}, where, pid == null ? null : new String[] {pid}, "_id")) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    /** The location type keys of my calls in the app's model. */
    protected static List<String> callLocations() {
        List<String> keys = new ArrayList<>();
        for (IMycall call : MycallServiceSimple.getInstance().getModel().filter(c -> true)) {
            keys.add(call.getLocation().getLocationType().key);
        }
        return keys;
    }
}
