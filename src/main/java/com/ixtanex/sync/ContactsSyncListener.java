/*
 * Connects sync callbacks to ContactsSyncUtils: onSyncStart caches the matching accounts,
 * onPushItem adds a not-yet-present pushed entry under the first of them, and onDelete removes raw
 * contacts by key.
 */
package com.ixtanex.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.ixtanex.fdp.feed.contacts.ContactEntry;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

/**
 * Copies pushed contact entries into the device contacts provider, under the first account of type
 * com.ixtanex.account.
 */
public class ContactsSyncListener implements ClientDataListener<MetaPID, ContactEntry> {

    private final static String LOG_TAG = "ContactsSyncListener";
    
    private final Context mContext;

    /**
     * Both fields are set in onSyncStart; onPushItem reads accountsByTypes, so onSyncStart must
     * run before any push.
     */
    private AccountManager accountManager;

    private Account[] accountsByTypes;

    public ContactsSyncListener(Context context) {
        mContext = context;
    }

    @Override
    public void onSyncStart(SyncType syncType) {
        accountManager = AccountManager.get(mContext);
        accountsByTypes = accountManager.getAccountsByType("com.ixtanex.account");
    }

    @Override
    public void onSyncComplete() {
        
    }
    
    @Override
    public void onSource(long l) {
    }

    @Override
    public void onPushItem(MetaPID meta, ContactEntry entry) {
        // With no account of that type, the pushed entry is dropped without being logged.
        if (accountsByTypes.length > 0) {
            Account account = accountsByTypes[0];
            ContactsSyncUtils.addContact(mContext, account, entry);
        }
    }

    @Override
    public void onDelete(MetaPID key) {
        // Deletion needs no account and runs for every key, even when no account exists.
        ContactsSyncUtils.deleteContact(mContext, key);
    }
    
    @Override
    public void onDestroy() {
    }

    @Override
    public void onSyncComplete(Set<MetaPID> retainIds, long sourceId) {
    }
    
}
