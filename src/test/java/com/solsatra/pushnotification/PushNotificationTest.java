package com.solsatra.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftMVHM.GCMIntentService;
import com.solsatra.android.AppLinksActivity;
import com.solsatra.android.GLUtils.SUtils;
import com.solsatra.android.PackageUtils.ShadowJNIBridge;
import com.solsatra.android.XamarinMainActivity;
import com.solsatra.android.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push notifications in the running app: local alarms, remote pushes, taps, and the rules on showing them. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
	/**
	 * Kept for restoreZone, since localHour changes the JVM-wide default zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private ActivityController<XamarinMainActivity> app;
	private Application context;
	private ShadowNotificationManager notifications;

	@Before
	public void startApp() {
		// These statics outlive a test in the same JVM. They are reset before the app starts so
		// stacked pushes and tracking from one test cannot show in the next.
		ShadowJNIBridge.calls.clear();
		SimplifiedAndroidUtils.messageStore = null;
		SimplifiedAndroidUtils.pushReceiver = null;
		SimplifiedAndroidUtils.stack.clear();
		SimplifiedAndroidUtils.pushExtras = null;
		SimplifiedAndroidUtils.pnTrackingSent = false;
		AppLinksActivity.appLinkIntent = null;
		AppLinksActivity.appLinkTracked = true;
		app = App.start();
		context = RuntimeEnvironment.getApplication();
		notifications = shadowOf(context.getSystemService(NotificationManager.class));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void pluginStartsPushAndReportsADeepLinkOnceAfterResume() {
		// The action is the package name plus "_pushbroadcast". Its get_broadcast_push extra
		// reaches the host unchanged.
		context.sendBroadcast(new Intent(context.getPackageName() + "_pushbroadcast").putExtra("get_broadcast_push", "{}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("nativeSendPNData[{}]"), hostPushCalls());

		ActivityController<AppLinksActivity> link = Robolectric.buildActivity(AppLinksActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("mvhm://event/7")));
		// Not its task's root, as when the game is already running below the link.
		shadowOf(link.get()).setIsTaskRoot(false);
		app.pause();
		// The link is reported on the next resume, as type 3 with its URI. The second pause and
		// resume add only the reset, so it is reported once.
		link.create();
		app.resume();
		app.pause().resume();
		assertEquals(Arrays.asList("nativeSendPNData[{}]", "nativeSendPNDataToTracking[3, mvhm://event/7]",
				"nativeResetPNDataTracking"), hostPushCalls());
	}

	@Test
	public void bootSchedulesTheStoredAlarmWhichShowsItsPushAndDropsItsRow() throws Exception {
		// One minute ahead, so the stored time is still in the future when boot schedules it.
		long at = System.currentTimeMillis() + 60000;
		SQLiteDatabase db = new PushDatabaseHelper(context).getWritableDatabase();
		// The row's pn_alarm_id "7" comes back to the host as the push's lID.
		db.execSQL("insert into Message(pn_alarm_id, creation_time, schedule_time, message_group, type, message_content) values (?, ?, ?, ?, ?, ?)",
				new Object[] { "7", "0", String.valueOf(at), "daily", "info", "{\"body\":\"Energy is full\",\"subject\":\"Energy\"}" });
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();

		ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(at, alarm.getTriggerAtMs());
		// Firing the alarm's PendingIntent stands in for its time arriving.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Notification shown = notifications.getNotification(SimplifiedAndroidUtils.NOTIFICATION_ID);
		assertEquals("Energy", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Energy is full", shown.extras.getString(Notification.EXTRA_TEXT));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		Cursor rows = db.rawQuery("select count(*) from Message", null);
		rows.moveToFirst();
		assertEquals(0, rows.getInt(0));
		rows.close();
		List<String> host = hostPushCalls();
		assertEquals(1, host.size());
		// Strips "nativeSendPNData[" and the final "]", leaving the JSON the host got.
		String json = host.get(0).substring("nativeSendPNData[".length(), host.get(0).length() - 1);
		assertEquals("Energy is full", new JSONObject(json).getString("body"));
		assertEquals("7", new JSONObject(json).getString("lID"));
	}

	@Test
	public void remotePushShowsItsImageAndReachesTheHostAndRegistrationKeepsTheEndpoint() throws Exception {
		gcm(push("Gift", "A gift waits").putExtra("image", "pn_image"));
		Notification shown = notifications.getNotification(SimplifiedAndroidUtils.NOTIFICATION_ID);
		assertEquals("Gift", shown.extras.getString(Notification.EXTRA_TITLE));
		assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
		List<String> host = hostPushCalls();
		assertEquals(1, host.size());
		String json = host.get(0).substring("nativeSendPNData[".length(), host.get(0).length() - 1);
		assertEquals("A gift waits", new JSONObject(json).getString("body"));

		// Host calls so far: 0 is the push, 1 is reg-1, 2 is reg-2. Endpoint keeps a single row
		// with the latest id.
		gcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
		gcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-2"));
		assertEquals("nativeSendRegistrationData[reg-2]", hostPushCalls().get(2));
		Cursor rows = new PushDatabaseHelper(context).getReadableDatabase().rawQuery("select transport, registration_id from Endpoint", null);
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals("gcm", rows.getString(0));
		assertEquals("reg-2", rows.getString(1));
		rows.close();
	}

	@Test
	public void tappingStackedPushesLaunchesTheGameWhichReportsThePushAndItsLinkOnce() {
		gcm(push("News", "First"));
		gcm(push("Gift", "Second").putExtra("pn_launch_game", "1").putExtra("url", "mvhm://shop"));
		Notification shown = notifications.getNotification(SimplifiedAndroidUtils.NOTIFICATION_ID);
		// Two pushes stack into one notification: number 2, two text lines.
		assertEquals(2, shown.number);
		assertEquals(2, shown.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);

		tapAndResume(shown);
		assertEquals(0, notifications.size());
		// Entries 0 and 1 are the two pushes' data. The tap reports the link as type 3, then the
		// push's title as type 2, then resets.
		assertEquals(Arrays.asList("nativeSendPNDataToTracking[3, mvhm://shop]", "nativeSendPNDataToTracking[2, Gift]",
				"nativeResetPNDataTracking"), hostPushCalls().subList(2, 5));

		gcm(push("Group", "Third").putExtra("pn_launch_game", "1").putExtra("pn_group_ID", "g"));
		// The tap cleared the stack, so the next push starts again at 1.
		assertEquals(1, notifications.getNotification(SimplifiedAndroidUtils.NOTIFICATION_ID).number);
		tapAndResume(notifications.getNotification(SimplifiedAndroidUtils.NOTIFICATION_ID));
		// Entry 5 is this push's data. A push with pn_group_ID is tracked as type 1, not 2.
		assertEquals("nativeSendPNDataToTracking[1, Group]", hostPushCalls().get(6));
	}

	@Test
	public void dismissingClearsTheStack() {
		gcm(push("News", "First"));
		Intent dismiss = shadowOf(notifications.getNotification(SimplifiedAndroidUtils.NOTIFICATION_ID).deleteIntent).getSavedIntent();
		// The delete intent runs DeletePushService as a dismissal would. The next push then starts
		// a new stack at 1 and opens nothing.
		Robolectric.buildIntentService(DeletePushService.class, dismiss).create().handleIntent();
		gcm(push("News", "Second"));
		Notification shown = notifications.getNotification(SimplifiedAndroidUtils.NOTIFICATION_ID);
		assertEquals(1, shown.number);
		assertNull(shadowOf(context).getNextStartedActivity());
	}

	@Test
	public void doNotDisturbHoursAndBlockedTypesAndTheSwitchKeepPushesFromShowing() {
		Prefs.setDontDisturbEnable(context, true);
		localHour(3);
		gcm(push("Night", "Quiet"));
		assertEquals(0, notifications.size());
		// Hidden by do not disturb at 3:00, yet still sent to the host.
		assertEquals(1, hostPushCalls().size());
		localHour(12);
		gcm(push("Noon", "Shown"));
		assertEquals(1, notifications.size());

		Prefs.setDontDisturbEnable(context, false);
		// With do not disturb off, the hour no longer keeps a push from showing. Only the
		// pn_block_ type setting does.
		localHour(3);
		SUtils.setPreference("pn_block_play", true, Prefs.NAME);
		gcm(push("Invite", "Blocked").putExtra("type", "play"));
		assertEquals(1, SimplifiedAndroidUtils.stack.size());
		gcm(push("Info", "Not blocked"));
		assertEquals(2, SimplifiedAndroidUtils.stack.size());

		context.getSharedPreferences(Prefs.NAME, 0).edit().putBoolean("pn_enabled", false).commit();
		gcm(push("Off", "Switched off"));
		assertEquals(2, SimplifiedAndroidUtils.stack.size());
		assertEquals(3, hostPushCalls().size());
	}

	private static Intent push(String title, String body) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("id", "42").putExtra("title", title).putExtra("body", body);
	}

	private void gcm(Intent intent) {
		// Runs the service's intent handling at once, then the main looper for what it posted.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tapAndResume(Notification shown) {
		// Starts LaunchPushService with the tap's saved intent, as the system would on a tap.
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		Robolectric.buildIntentService(LaunchPushService.class, tap).create().handleIntent();
		Intent launch = shadowOf(context).getNextStartedActivity();
		assertEquals(XamarinMainActivity.class.getName(), launch.getComponent().getClassName());
		app.pause();
		// Delivered to the running game between pause and resume. A second pause and resume checks
		// that nothing is reported twice.
		app.newIntent(launch);
		app.resume();
		app.pause().resume();
	}

	/** Sets the default time zone so that the local time is now this hour. */
	private static void localHour(int hour) {
		// Minutes since midnight UTC.
		long utcMinutes = System.currentTimeMillis() / 60000 % 1440;
		// Local minus UTC minutes, taken into 0..1439 and then folded to at most twelve hours
		// either way. Example: 20:00 UTC is 1200 and hour 3 is 180. (180 - 1200) % 1440 = -1020,
		// +1440 gives 420, so the zone is +7:00 and local time reads 03:00.
		long offset = ((hour * 60 - utcMinutes) % 1440 + 1440) % 1440;
		if (offset > 12 * 60)
			offset -= 1440;
		TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "push test"));
	}

	/** What the push code sent to the host, in order. */
	private static List<String> hostPushCalls() {
		List<String> pushCalls = new ArrayList<>();
		for (String call : ShadowJNIBridge.calls)
			if (call.startsWith("native"))
				pushCalls.add(call);
		return pushCalls;
	}
}
