/*
 * query opens the app's private "hudm" database on its first call and keeps it for later ones;
 * synchronized makes concurrent first queries open it once. The returned cursor belongs to the
 * caller, who must close it; insert, update and delete all throw.
 */
package com.ixtanex.sync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ixtanex.fdp.feed.locations.LocationDBHelper;

/**
 * Provider of authority "com.ixtanex.provider.locations" for the contacts sync adapter: a query
 * over the locations table that the locations feed fills in database "hudm". Read only.
 */
public class LocationsProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (db == null) {
			db = getContext().openOrCreateDatabase("hudm", Context.MODE_PRIVATE, null);
		}
		// The uri is ignored: every query reads the locations table with the caller's projection,
		// selection, arguments and sort order, with no grouping.
		return db.query(LocationDBHelper.tableName, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
