/*
 * Mirrors contact entries into the Android contacts provider as raw contacts tagged with their
 * MetaPID string in SYNC1, and deletes them by that tag. Each add first queries raw contacts of
 * account type com.ixtanex.account with that SYNC1. With no match it queues a raw contact insert
 * followed by data row inserts that back-reference it. The five-argument addContact appends to a
 * caller-owned list and updates existing contacts through updateContact, while the three-argument
 * form, updateContact and deleteContact apply their own batches. Location rows get a custom MIME
 * type per location type.
 */
package com.ixtanex.sync;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;

import com.ixtanex.Log;
import com.ixtanex.fdp.feed.contacts.ContactEntry;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.utils.Compatibility;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only; apart from the constant, the one piece of class state is the shared
 * localeVisitor.
 */
public class ContactsSyncUtils {

    private final static String LOG_TAG = "ContactsSyncUtils";

    /**
     * Single shared visitor. The three-argument addContact calls init to rebind it to that call's
     * list, pid and name right before walking the location model, so its fields keep whatever the
     * most recent init set.
     */
    public static LocaleEntryVisitor localeVisitor = new LocaleEntryVisitor();

    /**
     * Turns each visited location into one Data row insert tied to the raw contact insert at index
     * 0 of the bound list.
     */
    private static class LocaleEntryVisitor implements EntryVisitor<ILocation> {

        private ArrayList<ContentProviderOperation> operationList;

        private MetaPID pid;

        private String name;

        /**
         * Stores the three values and returns this, so the result can be passed straight to the
         * model's visit; visit relies on these fields having been bound first.
         */
        public LocaleEntryVisitor init(ArrayList<ContentProviderOperation> operationList, MetaPID pid, String name) {
            this.operationList = operationList;
            this.pid = pid;
            this.name = name;
            return this;
        }

        @Override
        public boolean visit(ILocation entry) {
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI);
            // Back reference 0 points at the first operation of the bound list. The three-argument
            // addContact always binds a list it created empty and whose first entry is the raw
            // contact insert, so every location row joins that new raw contact.
            builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            // The MIME type ends with the location type key, which gives one custom data kind per
            // location type.
            builder.withValue(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/vnd.com.ixtanex.android.call."
                    + entry.getLocationType().key);
            // The data row's SYNC1 repeats the pid string that the raw contact carries in its own
            // SYNC1.
            builder.withValue(ContactsContract.Data.SYNC1, pid.toString());
            builder.withValue(ContactsContract.Data.DATA1, name);
            builder.withValue(ContactsContract.Data.DATA2, "Call");
            builder.withValue(ContactsContract.Data.DATA3, "via " + entry.getShortName() + " location");
            // Only appends to the bound list; applying the batch is left to addContact.
            operationList.add(builder.build());
            return false;
        }

    }

    /**
     * Threshold for the five-argument addContact's return value; nothing here splits or applies
     * the list when it is crossed.
     */
    public static final int MAX_ITEMS = 300;

    /**
     * Appends the insert operations for the contact to the given list, or updates an existing contact.
     *
     * @return true when the list held more than {@link #MAX_ITEMS} operations before this call
     */
    public static boolean addContact(Context context, ArrayList<ContentProviderOperation> operationList, Account account,
            ContactEntry entry, List<ILocation> locations) {
        String name = getDisplayName(entry);
        MetaPID pid = entry.getId();
        String sync1 = pid.toString();
        // This is the index the raw contact insert will take in the shared list, and every data
        // row below back-references it. Example: with 7 operations already queued from earlier
        // contacts, the raw contact lands at index 7 and its rows reference 7, so several contacts
        // can share one batch.
        int insertBackRef = operationList.size();
        Log.i(LOG_TAG, "Adding contact: " + name);
        // Looks for an existing raw contact of this account type whose SYNC1 is the pid string.
        // The projection order puts _ID at index 1, which is the column getRawContactId reads.
        Cursor cursor = context.getContentResolver().query(android.provider.ContactsContract.RawContacts.CONTENT_URI,
                new String[] {
                    ContactsContract.RawContacts.SYNC1, ContactsContract.RawContacts._ID
                }, ContactsContract.RawContacts.SYNC1 + "=? AND " + ContactsContract.RawContacts.ACCOUNT_TYPE + "=?",
                new String[] {
                        entry.getId().toString(), "com.ixtanex.account"
        }, null);
        int count = cursor.getCount();
        String rawContactId = getRawContactId(cursor);
        // The cursor is closed before any operation is built; only the row count and the first _ID
        // are kept.
        DBUtils.closeCursor(cursor);
        // No match means a full insert is queued. The list is only filled in this branch and is
        // never applied here, so the caller must run applyBatch on it.
        if (count == 0) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
            builder.withValue(android.provider.ContactsContract.RawContacts.ACCOUNT_NAME, account.name);
            builder.withValue(android.provider.ContactsContract.RawContacts.ACCOUNT_TYPE, account.type);
            // SYNC1 holds the pid string, which later lookups and deleteContact match on.
            builder.withValue(android.provider.ContactsContract.RawContacts.SYNC1, sync1);
            operationList.add(builder.build());

            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, insertBackRef);
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            builder.withValue(android.provider.ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);

            String firstName = entry.getFirstName();
            String lastName = entry.getLastName();

            // If at least one of first or last name is present, both are written as they are, so
            // one may be blank. If neither is present, the display name, possibly the jid, becomes
            // the given name.
            if (!HUDUtils.isBlank(firstName) || !HUDUtils.isBlank(lastName)) {
                builder.withValue(
                        android.provider.ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, firstName);
                builder.withValue(
                        android.provider.ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, lastName);
            } else {
                builder.withValue(
                        android.provider.ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
            }
            operationList.add(builder.build());

            // The primary extension is added without a blank check, as a phone row of type 0 with
            // no label set.
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, insertBackRef)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, entry.getPrimaryExtension())
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, 0).build());

            // Email, mobile and business rows are added only when their value is not blank, each
            // back-referencing the same raw contact insert.
            String email = entry.getEmail();
            if (!HUDUtils.isBlank(email)) {
                operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, insertBackRef)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                        .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                                ContactsContract.CommonDataKinds.Email.TYPE_WORK).build());
            }

            String mobileNumber = entry.getPhoneMobile();
            if (!HUDUtils.isBlank(mobileNumber)) {
                operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, insertBackRef)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mobileNumber)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
            }

            String businessNumber = entry.getPhoneBusiness();
            if (!HUDUtils.isBlank(businessNumber)) {
                operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, insertBackRef)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, businessNumber)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_WORK).build());
            }
            // One custom-typed row is added per passed location, and an empty list adds none. Here
            // the locations come from the caller, not from the LocationServiceSimple model the
            // three-argument form walks.
            for (ILocation location : locations) {
                builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, insertBackRef);
                builder.withValue(ContactsContract.Data.MIMETYPE,
                        "vnd.android.cursor.item/vnd.com.ixtanex.android.call." + location.getLocationType().key);
                builder.withValue(ContactsContract.Data.SYNC1, sync1);
                builder.withValue(ContactsContract.Data.DATA1, name);
                // When Compatibility.isICS() is true, only DATA3 holds text and DATA2 stays unset.
                // Otherwise DATA2 carries the primary extension and DATA3 the location phrase.
                if (Compatibility.isICS()) {
                    builder.withValue(ContactsContract.Data.DATA3, "Call using " + location.getShortName() + " location");
                } else {
                    builder.withValue(ContactsContract.Data.DATA2, "Call " + entry.getPrimaryExtension());
                    builder.withValue(ContactsContract.Data.DATA3, "using " + location.getShortName() + " location");
                }
                operationList.add(builder.build());
            }
        } else {
            // A match means rawContactId is the first row's _ID, so this parse never meets the
            // empty default. The update runs at once in its own batch and adds nothing to
            // operationList.
            int rawContId = Integer.valueOf(rawContactId);
            updateContact(context, entry, rawContId);
        }
        // This reflects the list size before the call in either branch. Example: 301 queued
        // operations give true and 300 give false.
        return insertBackRef > MAX_ITEMS;
    }

    /**
     * Moves to the first row and reads its column 1. Returns an empty string when the cursor has
     * no rows, a value the five-argument addContact never parses because it checks the count
     * first.
     */
    private static String getRawContactId(Cursor cursor) {
        int count = cursor.getCount();
        String rawContactId = "";
        if (count > 0) {
            cursor.moveToFirst();
            rawContactId = cursor.getString(1);
        }
        return rawContactId;
    }

    /**
     * Applies structured name, email and mobile operations to the rows of the given raw contact id,
     * in one batch local to this call.
     */
    public static void updateContact(Context context, ContactEntry entry, int rawContactId) {
        // This batch belongs to this call alone; it is applied below and is not shared with any
        // addContact list.
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);

        // Updates the existing structured-name row in place, selected by raw contact id and MIME
        // type; a raw contact without such a row is left unchanged by this operation.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
        builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?", new String[] {
                String.valueOf(rawContactId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE });
        builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        builder.withValue(android.provider.ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                getDisplayName(entry));
        // Unlike the insert path, given and family names are written as they come, even when both
        // are blank.
        builder.withValue(android.provider.ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                entry.getFirstName());
        builder.withValue(android.provider.ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                entry.getLastName());
        operationList.add(builder.build());

        // The email operations and then the mobile operations follow the name update in the same
        // batch. Business number, primary extension and location rows are not touched on update.
        updateEmail(entry, rawContactId, operationList);
        
        updateMobile(entry, rawContactId, operationList);
        // A failing batch is logged and swallowed, so the caller gets no signal either way.
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
        } catch (RemoteException e) {
            Log.e(LOG_TAG, "Unable to update contact with pid = " + entry.getId(), e);
        } catch (OperationApplicationException e) {
            Log.e(LOG_TAG, "Unable to update contact with pid = " + entry.getId(), e);
        }
    }

    /**
     * A nonblank email replaces the email rows with one insert. A blank one adds an update carrying
     * that blank value.
     */
    private static void updateEmail(ContactEntry entry, int rawContactId,
            ArrayList<ContentProviderOperation> operationList) {
        String email = entry.getEmail();
        if (!HUDUtils.isBlank(email)) {
            // Removes every email row of this raw contact, whatever its type, so after the batch a
            // single work email row remains.
            operationList.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?", new String[] {
                            String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE }).build());
            // Uses the known raw contact id directly instead of a back reference, because the raw
            // contact already exists.
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_WORK).build());
        } else {
            // Matches only existing email rows, so a contact that has none gains no row here.
            operationList.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?", new String[] {
                            String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE })
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_WORK).build());
        }
    }

    /**
     * Same rule as updateEmail, applied to the mobile number; only mobile rows holding that same
     * number are replaced, so a business number stored with the mobile type stays.
     */
    private static void updateMobile(ContactEntry entry, int rawContactId,
            ArrayList<ContentProviderOperation> operationList) {
        String mobileNumber = entry.getPhoneMobile();
        if (!HUDUtils.isBlank(mobileNumber)) {
            // Matches only mobile rows holding exactly the new number. Example: with mobile A
            // stored and new value B, the delete matches nothing and the insert adds B beside A;
            // with new value A, the old row is replaced.
            operationList.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND "
                            + ContactsContract.CommonDataKinds.Phone.TYPE + "=? AND " + ContactsContract.CommonDataKinds.Phone.NUMBER
                            + "=?", new String[] { String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                            String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE), mobileNumber }).build());
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mobileNumber)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
        } else {
            // Every mobile-typed phone row of the contact, whatever its number, is given the blank
            // value.
            operationList.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND "
                            + ContactsContract.CommonDataKinds.Phone.TYPE + "=?", new String[] { String.valueOf(rawContactId),
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                            String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) })
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mobileNumber)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
        }
    }
    

    /**
     * Inserts the contact under the given account when no raw contact of this account type has its
     * pid in SYNC1, and applies that batch itself. An existing contact is left unchanged, because
     * the list stays empty and no batch runs.
     */
    public static void addContact(Context context, Account account, ContactEntry entry) {
        // Put the data in the contacts provider
        String name = getDisplayName(entry);
        MetaPID pid = entry.getId();
        String sync1 = pid.toString();
        Log.i(LOG_TAG, "Adding contact: " + name);
        ContentResolver mContentResolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        // Only the row count matters here, so the projection holds just SYNC1.
        Cursor cursor = mContentResolver.query(android.provider.ContactsContract.RawContacts.CONTENT_URI,
                new String[] {
                        android.provider.ContactsContract.RawContacts.SYNC1
                }, android.provider.ContactsContract.RawContacts.SYNC1 + "=? AND "
                        + ContactsContract.RawContacts.ACCOUNT_TYPE + "=?", new String[] {
                        entry.getId().toString(), "com.ixtanex.account"
                }, null);
        int count = cursor.getCount();
        DBUtils.closeCursor(cursor);
        if (count == 0) {
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(android.provider.ContactsContract.RawContacts.CONTENT_URI);
            builder.withValue(android.provider.ContactsContract.RawContacts.ACCOUNT_NAME, account.name);
            builder.withValue(android.provider.ContactsContract.RawContacts.ACCOUNT_TYPE, account.type);
            builder.withValue(android.provider.ContactsContract.RawContacts.SYNC1, sync1);
            operationList.add(builder.build());

            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            // Back reference 0 works because the list was created empty in this call, so index 0
            // is always the raw contact insert.
            builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            builder.withValue(android.provider.ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
            // Names are written without the fallback used by the five-argument form, and no row
            // for the primary extension is added in this path.
            builder.withValue(android.provider.ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                    entry.getFirstName());
            builder.withValue(android.provider.ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                    entry.getLastName());
            operationList.add(builder.build());

            String email = entry.getEmail();
            if (!HUDUtils.isBlank(email)) {
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_WORK).build());
            }
            
            String mobileNumber = entry.getPhoneMobile();
            if (!HUDUtils.isBlank(mobileNumber)) {
                operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mobileNumber)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
            }

            String businessNumber = entry.getPhoneBusiness();
            if (!HUDUtils.isBlank(businessNumber)) {
                operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, businessNumber)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_WORK).build());
            }

            // Locations come from the LocationServiceSimple model. The shared visitor is rebound
            // to this call's list, pid and name, and each location passed to its visit appends one
            // row to operationList.
            LocationServiceSimple.getInstance().getModel().visit(localeVisitor.init(operationList,
                    pid, name));
        }

        // The catch covers only applyBatch; any failure there is logged and not rethrown.
        try {
            // An empty list means the contact already existed, so there is nothing to apply.
            if (!operationList.isEmpty()) {
                mContentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
            }
        } catch (Throwable e) {
            Log.e(LOG_TAG, "Something went wrong during creation! " + e);
        }
    }

    /**
     * Takes the entry's display name when it is nonblank. Otherwise it joins the nonblank first
     * and last names with a space and trims the result, so first Ann with a blank last name gives
     * "Ann". When both are blank, the jid is used.
     */
    private static String getDisplayName(ContactEntry entry) {
        String name = entry.getDisplayName();
        if (HUDUtils.isBlank(name)) {
            String firstName = entry.getFirstName();
            String lastName = entry.getLastName();
            if (HUDUtils.isBlank(firstName) && HUDUtils.isBlank(lastName)) {
                name = entry.getJid();
            } else {
                name = ((HUDUtils.isBlank(firstName) ? "" : firstName) + " "
                        + (HUDUtils.isBlank(lastName) ? "" : lastName)).trim();
            }
        }
        return name;
    }

    /**
     * Deletes raw contacts whose sync1 equals the pid string. The selection has no account type
     * filter like the add lookups, so a match under any account is removed. Failures are logged
     * and not rethrown.
     */
    public static void deleteContact(Context context, MetaPID key) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentProviderOperation operation = ContentProviderOperation
                .newDelete(android.provider.ContactsContract.RawContacts.CONTENT_URI)
                .withSelection("sync1=?", new String[] { key.toString() }).build();
        ArrayList<ContentProviderOperation> operationsList = new ArrayList<ContentProviderOperation>();
        operationsList.add(operation);
        try {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, operationsList);
        } catch (RemoteException e) {
            Log.e(LOG_TAG, "Unable to remove contact with pid = " + key, e);
        } catch (OperationApplicationException e) {
            Log.e(LOG_TAG, "Unable to remove contact with pid = " + key, e);
        }
    }

}
