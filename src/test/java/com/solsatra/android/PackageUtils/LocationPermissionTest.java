package com.solsatra.android.PackageUtils;

import static com.solsatra.android.PackageUtils.SystemPluginsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.solsatra.android.App;
import com.solsatra.android.XamarinMainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystem;

/** The user's location as the host asks for it, and the location permission dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionTest {
	/**
	 * Both the grant and the permission request below use this name, so they must agree for the
	 * checks to pass.
	 */
	private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

	/** The app started with location allowed, listening for the host's location from its own thread. */
	private static ShadowLocationManager startLocation() throws InterruptedException {
		XamarinMainActivity activity = App.start().get();
		// Granted before initUserLocation runs; without it only the disabled status would be sent.
		shadowOf(activity.getApplication()).grantPermissions(FINE);
		ShadowLocationManager locations = shadowOf(activity.getSystemService(LocationManager.class));
		// The fixes below are simulated on this provider, and turning it off later is what ends
		// the test.
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Cleared so the list holds only what the location code sends.
		ShadowJNIBridge.calls.clear();
		// initUserLocation runs on a thread other than the main one, as the host calls it.
		Thread host = new Thread(LocationPlugin::initUserLocation);
		host.start();
		// join waits for initUserLocation to return, and idle then runs the work queued on the
		// main looper.
		host.join();
		idle();
		return locations;
	}

	/**
	 * Work posted to the main looper runs only when a test calls this.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Location fix(double latitude, double longitude, float accuracy, long time) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(accuracy);
		location.setTime(time);
		return location;
	}

	@Test
	public void keepsTheMoreAccurateRecentFixAndClearsItWhenTheProviderGoes() throws Exception {
		ShadowLocationManager locations = startLocation();
		// The fifth value sent is the fix's age in milliseconds, with the clock held still. A fix
		// taken at now - 180000 is sent as "180000", and one taken at now as "0".
		long now = ShadowSystem.currentTimeMillis();
		locations.simulateLocation(fix(45.0, 5.0, 5, now - 180000));
		// This fix is one second newer but far less accurate, so the 45/5 fix is sent again in its
		// place.
		locations.simulateLocation(fix(46.0, 6.0, 400, now - 179000));
		// This fix is as inaccurate but 180 s newer, so it replaces the kept fix, with age 0.
		locations.simulateLocation(fix(47.0, 7.0, 400, now));
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		idle();
		// Longitude is sent before latitude: "5.0, 45.0" is the fix at latitude 45, longitude 5.
		// Status 1 with zeros and an empty fifth value means location is off.
		assertEquals(List.of("SetUserLocation[0, 5.0, 45.0, 5.0, 180000]", "SetUserLocation[0, 5.0, 45.0, 5.0, 180000]",
				"SetUserLocation[0, 7.0, 47.0, 400.0, 0]", "SetUserLocation[1, 0.0, 0.0, 0.0, ]"), ShadowJNIBridge.calls);
	}

	@Test
	public void withoutThePermissionLocationIsReportedDisabled() {
		App.start();
		ShadowJNIBridge.calls.clear();
		// Called on the test's own thread, since nothing needs to be waited for here.
		LocationPlugin.initUserLocation();
		assertEquals(List.of("SetUserLocation[1, 0.0, 0.0, 0.0, ]"), ShadowJNIBridge.calls);
	}

	/**
	 * Returns a showing dialog other than after. Passing the previous dialog makes this wait for
	 * the next one, so the old one is never returned again.
	 */
	private static AlertDialog waitForDialog(AlertDialog after) throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != after && ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Waits for the dismissal so that the next waitForDialog cannot match the closed dialog.
	 */
	private static void click(AlertDialog dialog, int button) throws InterruptedException {
		dialog.getButton(button).performClick();
		waitFor(() -> !dialog.isShowing());
	}

	/** Waits until the flow asks Android for location again, then plays Android's screen. */
	private static void answerRequest(ActivityController<XamarinMainActivity> app, ShadowActivity.PermissionsRequest[] last) throws InterruptedException {
		ShadowActivity activity = shadowOf(app.get());
		waitFor(() -> activity.getLastRequestedPermission() != null && activity.getLastRequestedPermission() != last[0]);
		last[0] = activity.getLastRequestedPermission();
		assertArrayEquals(new String[] { FINE, Manifest.permission.ACCESS_COARSE_LOCATION }, last[0].requestedPermissions);
		// Android's screen is played only as a pause and resume. The test sends no permission
		// result, so the flow finds whatever was granted beforehand.
		app.pause().resume();
	}

	@Test
	public void explainsAsksAndRetriesUntilLocationIsAllowed() throws Exception {
		ActivityController<XamarinMainActivity> app = App.start();
		// With the rationale on, the second dialog offers "Retry". Without it, as in the next
		// test, it offers "Open Settings".
		shadowOf(app.get().getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
		PermissionPlugin.RequestLocationPermission("Location", "Find players near you.", "No location", "Allow it to find players.");
		AlertDialog info = waitForDialog(null);
		assertEquals("Location", shadowOf(info).getTitle().toString());
		click(info, DialogInterface.BUTTON_POSITIVE);

		ShadowActivity.PermissionsRequest[] last = { null };
		answerRequest(app, last);
		AlertDialog retry = waitForDialog(info);
		assertEquals("No location", shadowOf(retry).getTitle().toString());
		assertEquals("Retry", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Granted before Retry, so that the next request finds location allowed.
		shadowOf(app.get().getApplication()).grantPermissions(FINE);
		click(retry, DialogInterface.BUTTON_POSITIVE);
		answerRequest(app, last);
		assertTrue(PermissionPlugin.isLocationPermissionEnabled());
		waitFor(LocationPermissionTest::flowEnded);
	}

	/**
	 * The flow runs on a thread named "LocationPermission". Waiting for it to exit keeps it from
	 * outliving the test.
	 */
	private static boolean flowEnded() {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("LocationPermission"))
				return false;
		return true;
	}

	@Test
	public void offersTheSettingsOnceAndroidNoLongerAsksAndStopsOnCancel() throws Exception {
		ActivityController<XamarinMainActivity> app = App.start();
		PermissionPlugin.RequestLocationPermission("Location", "Find players near you.", "No location", "Allow it in the settings.");
		AlertDialog info = waitForDialog(null);
		click(info, DialogInterface.BUTTON_POSITIVE);
		answerRequest(app, new ShadowActivity.PermissionsRequest[1]);

		AlertDialog retry = waitForDialog(info);
		assertEquals("Open Settings", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(retry, DialogInterface.BUTTON_POSITIVE);
		Intent settings = shadowOf(app.get()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.solsatra.android.ANMP.GloftMVHM", settings.getDataString());

		app.pause().resume(); // back from the settings, still not allowed
		AlertDialog again = waitForDialog(retry);
		// A new dialog is shown on the return from settings, not the old one again.
		assertNotSame(retry, again);
		click(again, DialogInterface.BUTTON_NEGATIVE);
		waitFor(LocationPermissionTest::flowEnded);
		assertFalse(PermissionPlugin.isLocationPermissionEnabled());
	}
}
