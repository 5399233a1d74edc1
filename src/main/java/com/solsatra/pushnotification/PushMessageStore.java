/*
 * Reads and writes PN.db through PushDatabaseHelper: it deletes and queries Message rows and
 * replaces Endpoint rows. open must come first, because database stays null until then; each other
 * method catches every exception, so before a successful open the writes do nothing and
 * getMessages returns null.
 */
package com.solsatra.pushnotification;

import android.content.Context;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class PushMessageStore
{
    private SQLiteDatabase database;
    private PushDatabaseHelper helper;
    
    public PushMessageStore(final Context context) {
        this.helper = new PushDatabaseHelper(context);
    }
    
    public final void open() {
        try {
            // If this throws SQLException, database keeps its earlier value, which is null on a
            // first call.
            this.database = this.helper.getWritableDatabase();
        }
        catch (SQLException ex) {}
    }
    
    public final void deleteMessagesWhere(final String column, final String value) {
        try {
            // column is concatenated into the clause and only value is bound, so
            // deleteMessagesWhere("pn_alarm_id", "7") runs the clause pn_alarm_id=? with argument
            // 7.
            this.database.delete("Message", column + "=?", new String[] { value });
        }
        catch (Exception ex) {}
    }

    /** The Message rows of one alarm id, or all of them when the id is null; null if the query fails. */
    public final Cursor getMessages(final String alarmId) {
        try {
            // The null columns argument selects every column; the caller owns the returned cursor
            // and must close it.
            return this.database.query("Message", null, alarmId == null ? null : "pn_alarm_id=?", alarmId == null ? null : new String[] { alarmId }, null, null, null);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /** Keeps the registration id as the one Endpoint row of its transport. */
    public final void addEndpoint(final String transport, final String registrationId) {
        try {
            // The delete runs before the insert, so a transport is left with only the newly
            // inserted row.
            this.database.delete("Endpoint", "transport=?", new String[] { transport });
            final ContentValues values = new ContentValues();
            values.put("transport", transport);
            values.put("registration_id", registrationId);
            this.database.insert("Endpoint", null, values);
        }
        catch (Exception ex) {}
    }
}
