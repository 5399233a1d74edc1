package com.solsatra.android;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The keys that the maker's apps share with this one (authority "<package>.KeyProvider", path
 * "key/"), held in SharingDatabaseHelper's table glshare.
 */
public class KeyProvider extends ContentProvider {

	private SharingDatabaseHelper database;

	@Override
	public boolean onCreate() {
		database = new SharingDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The uri is not parsed, so every query runs on the whole glshare table with the caller's
		// selection.
		return database.getReadableDatabase().query("glshare", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		// A directory type, such as vnd.android.cursor.dir/vnd.com.example.game.KeyProvider.key.
		return "vnd.android.cursor.dir/vnd." + uri.getAuthority() + ".key";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns -1 when the row can't be added, and that -1 is still
		// appended to the uri.
		return ContentUris.withAppendedId(uri, database.getWritableDatabase().insert("glshare", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return database.getWritableDatabase().delete("glshare", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return database.getWritableDatabase().update("glshare", values, selection, selectionArgs);
	}
}
