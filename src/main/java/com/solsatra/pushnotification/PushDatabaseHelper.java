/*
 * Defines the SQLite file PN.db at schema version 1, with a Message table keyed by an
 * autoincrement _id and an Endpoint table of registration ids per transport. SQLiteOpenHelper runs
 * onCreate when the file is first opened and onUpgrade when the stored version is older.
 */
package com.solsatra.pushnotification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PushDatabaseHelper extends SQLiteOpenHelper
{
    public PushDatabaseHelper(final Context context) {
        // The null cursor factory selects the default; raising the version number above 1 makes
        // existing installs run onUpgrade.
        super(context, "PN.db", null, 1);
    }
    
    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table Message(_id integer primary key autoincrement, pn_alarm_id text not null, creation_time text not null, schedule_time text not null, message_group text not null, type text not null, message_content text not null);");
        sqLiteDatabase.execSQL("create table Endpoint(_id integer primary key, transport text not null, registration_id text not null);");
    }
    
    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        // Both tables are dropped rather than migrated, so an upgrade discards all stored messages
        // and endpoints before onCreate rebuilds them.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Message");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Endpoint");
        this.onCreate(sqLiteDatabase);
    }
}
