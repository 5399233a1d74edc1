package com.solsatra.pushnotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.solsatra.android.GLUtils.SUtils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Local pushes: each Message row of the push database is one alarm that fires LocalPushReceiver at
 * the row's schedule time with the row's content. Alarms do not survive a reboot, so the receiver
 * loads them all again on boot.
 */
public class LocalPushManager {

	/** Opens the shared message store. */
	public static void Init() {
		SimplifiedAndroidUtils.getMessageStore(SUtils.getApplicationContext());
	}

	/** Schedules the alarm of the message row with this alarm id. */
	public static void TriggerAlarm(Context context, String alarmId) {
		schedule(context, SimplifiedAndroidUtils.getMessageStore(context).getMessages(alarmId));
	}

	/** Schedules the alarms of all the message rows. */
	public static void LoadAlarmInfo(Context context) {
		schedule(context, SimplifiedAndroidUtils.getMessageStore(context).getMessages(null));
	}

	public static void CancelAlarm(Context context, String alarmId) {
		// The cancel finds the scheduled alarm through the same action and receiver. Extras do not
		// count in that match, so null content is enough.
		PendingIntent alarm = alarmIntent(context, alarmId, null);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm);
		alarm.cancel();
	}

	private static void schedule(Context context, Cursor rows) {
		if (rows == null)
			return;
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		try {
			while (rows.moveToNext()) {
				// schedule_time holds epoch milliseconds as text. message_content holds a JSON
				// object.
				String alarmId = rows.getString(rows.getColumnIndexOrThrow("pn_alarm_id"));
				Bundle content = new Bundle();
				content.putString("type", rows.getString(rows.getColumnIndexOrThrow("type")));
				JSONObject json = new JSONObject(rows.getString(rows.getColumnIndexOrThrow("message_content")));
				for (Iterator<String> keys = json.keys(); keys.hasNext();) {
					String key = keys.next();
					// Every JSON value is stored as a string. A "type" key in the JSON overwrites
					// the row's type put above, and "lID" is put last, so it always wins.
					content.putString(key, json.optString(key));
				}
				content.putString("lID", alarmId);
				long time = Long.parseLong(rows.getString(rows.getColumnIndexOrThrow("schedule_time")));
				// An alarm set again with the same PendingIntent replaces the earlier one for that
				// id. A time already past fires at once.
				alarms.set(AlarmManager.RTC_WAKEUP, time, alarmIntent(context, alarmId, content));
			}
		} catch (Exception e) {
		} finally {
			rows.close();
		}
	}

	/** The broadcast to LocalPushReceiver of one alarm; the same alarm id gives the same PendingIntent. */
	private static PendingIntent alarmIntent(Context context, String alarmId, Bundle content) {
		Intent intent = new Intent(context, LocalPushReceiver.class);
		intent.setAction(context.getPackageName() + ".alarm." + alarmId);
		if (content != null)
			intent.putExtra(context.getPackageName() + ".alarm_content", content);
		// Every alarm uses request code 0, so alarms differ only by action. FLAG_UPDATE_CURRENT
		// puts the newest content on an existing alarm.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
