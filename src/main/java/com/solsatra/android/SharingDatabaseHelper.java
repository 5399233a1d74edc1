/*
 * Opens the "solsatra_sharing" SQLite database at version 1, with one glshare table mapping text
 * keys to non-null text values.
 */
package com.solsatra.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite database holding the shared key/value pairs
 */

public final class SharingDatabaseHelper extends SQLiteOpenHelper {

	public SharingDatabaseHelper(Context context) {
		super(context, "solsatra_sharing", null, 1);
	}

	public final void onCreate(SQLiteDatabase db) {
		// The key is the primary key, so each key has at most one row.
		db.execSQL("create table glshare (key text primary key, value text not null);");
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards every stored pair and rebuilds an empty table.
		db.execSQL("DROP TABLE IF EXISTS glshare");
		onCreate(db);
	}

}
