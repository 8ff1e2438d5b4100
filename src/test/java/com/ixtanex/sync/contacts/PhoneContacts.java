/*
 * Serves content resolver calls from an in-memory SQLite database with two tables: raw_contacts,
 * and data, whose rows point at a raw contact through raw_contact_id. The table name is taken from
 * the URI's first path segment. Query, insert, update and delete are synchronized, so the sync and
 * the test thread work on the database one call at a time.
 */
package com.ixtanex.sync.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Plays the phone's address book (authority com.android.contacts) for the tests: raw contacts and
 * their data rows, in memory, under the column names ContactsContract gives.
 */
public class PhoneContacts extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, sync1 TEXT)");
        db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT,"
                + " data2 TEXT, data3 TEXT, data_sync1 TEXT)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // A URI with an id segment, such as data/12, replaces any given selection with _id = 12.
        if (uri.getPathSegments().size() > 1) {
            selection = "_id=?";
            args = new String[] {uri.getLastPathSegment()};
        }
        return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // Returns the given URI with the new row id appended. insertOrThrow throws on a failed
        // insert instead of returning -1.
        return ContentUris.withAppendedId(uri, db.insertOrThrow(uri.getPathSegments().get(0), null, values));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(uri.getPathSegments().get(0), values, selection, args);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        if (uri.getPathSegments().get(0).equals("data")) {
            return db.delete("data", selection, args);
        }
        // Data rows go first: the subquery finds their raw contacts only while those still exist,
        // so the reverse order would leave their data rows behind. The same args fill the
        // selection in both statements.
        db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + selection + ")", args);
        return db.delete("raw_contacts", selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
