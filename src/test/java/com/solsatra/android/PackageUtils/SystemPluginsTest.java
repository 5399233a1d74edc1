package com.solsatra.android.PackageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.solsatra.android.App;
import com.solsatra.android.GLUtils.Device;
import com.solsatra.android.XamarinMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

/** The clipboard, audio, Wi-Fi scanner and advertising id plugins as the host drives them. */
@RunWith(RobolectricTestRunner.class)
public class SystemPluginsTest {

	/** Runs the main looper until the condition holds; fails after five seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// This gives up to 250 rounds of 20 ms sleep, 5 s plus the time spent idling. The check
		// after the loop lets a condition that holds on the last round pass.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			// Idling runs the main looper's posted work, and the sleep leaves time to other
			// threads.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Waits until the scanner's thread has run what was handed to it. */
	private static void drainScanner() throws Exception {
		WifiInfoPlugin.scanExecutor.submit(() -> { }).get();
	}

	/** Starts the app, with nothing yet sent to the host and the scanner on this app's Wi-Fi. */
	private static ActivityController<XamarinMainActivity> start() {
		ActivityController<XamarinMainActivity> app = App.start();
		// A static manager kept from an earlier test's app would not be the one this test's shadow
		// controls.
		WifiInfoPlugin.wifiManager = null;
		ShadowJNIBridge.calls.clear();
		return app;
	}

	@After
	public void stopScanner() {
		WifiInfoPlugin.DisableWifiScanner();
	}

	@Test
	public void copiesToAndPastesFromTheClipboard() {
		XamarinMainActivity activity = start().get();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.clearPrimaryClip();
		// An empty clipboard pastes as "", not null.
		assertEquals("", ClipboardPlugin.PasteFromClipboard());

		ClipboardPlugin.CopyToClipboard("FRIEND-CODE-42");
		assertEquals("FRIEND-CODE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("FRIEND-CODE-42", ClipboardPlugin.PasteFromClipboard());
	}

	@Test
	public void takesAudioFocusUnlessOtherMusicPlaysAndReportsFocusChanges() {
		ActivityController<XamarinMainActivity> app = start();
		ShadowAudioManager audio = shadowOf((AudioManager) app.get().getSystemService(Context.AUDIO_SERVICE));
		// The plugin asked for focus during start, and its listener is taken from that request.
		AudioManager.OnAudioFocusChangeListener listener = audio.getLastAudioFocusRequest().listener;
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals(List.of("NativeAudioFocusChanged[false]", "NativeAudioFocusChanged[true]"), ShadowJNIBridge.calls);

		app.pause();
		// Pausing gives the focus back with the same listener.
		assertSame(listener, audio.getLastAbandonedAudioFocusListener());
		audio.setIsMusicActive(true);
		ShadowJNIBridge.calls.clear();
		app.resume();
		assertEquals(List.of("NativeOnResume", "NativeUserMusicIsPlaying[true]"), ShadowJNIBridge.calls);
	}

	@Test
	public void scannerSendsTheSortedNetworksFoundUntilDisabled() throws Exception {
		XamarinMainActivity activity = start().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowWifiManager wifi = shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE));
		wifi.setWifiState(WifiManager.WIFI_STATE_ENABLED);
		// The networks are given in descending order of both SSID and BSSID, so either key puts
		// Cafe first in the result.
		wifi.setScanResults(new ArrayList<>(List.of(network("Station", "02:00:00:00:00:02"), network("Cafe", "02:00:00:00:00:01"))));

		WifiInfoPlugin.EnableWifiScanner();
		drainScanner();
		waitFor(() -> ShadowJNIBridge.calls.size() == 1);
		assertEquals("SetWifiScannerResult[0, {\"available_wifis\":[{\"SSID\":\"Cafe\",\"BSSID\":\"02:00:00:00:00:01\"},"
				+ "{\"SSID\":\"Station\",\"BSSID\":\"02:00:00:00:00:02\"}]}]", ShadowJNIBridge.calls.get(0));
		assertEquals(0, WifiInfoPlugin.GetWifiScannerStatus());

		WifiInfoPlugin.DisableWifiScanner();
		// Checked at once, with no waiting: disabling sends -1 with an empty object.
		assertEquals("SetWifiScannerResult[-1, {}]", ShadowJNIBridge.calls.get(1));
		assertEquals(-1, WifiInfoPlugin.GetWifiScannerStatus());
	}

	@Test
	public void scannerReportsWifiOffAndTheMissingPermission() throws Exception {
		XamarinMainActivity activity = start().get();
		ShadowWifiManager wifi = shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE));
		wifi.setWifiState(WifiManager.WIFI_STATE_DISABLED);
		WifiInfoPlugin.EnableWifiScanner();
		drainScanner();
		WifiInfoPlugin.DisableWifiScanner();

		wifi.setWifiState(WifiManager.WIFI_STATE_ENABLED);
		WifiInfoPlugin.EnableWifiScanner();
		drainScanner();
		// The statuses are 2 with Wi-Fi off, -1 on disable, and 1 with Wi-Fi on but the location
		// permission never granted.
		assertEquals(List.of("SetWifiScannerResult[2, {}]", "SetWifiScannerResult[-1, {}]", "SetWifiScannerResult[1, {}]"),
				ShadowJNIBridge.calls);
		assertEquals(1, WifiInfoPlugin.GetWifiScannerStatus());
	}

	private static ScanResult network(String ssid, String bssid) {
		ScanResult result = ShadowScanResult.newInstance(ssid, bssid, "", 0, 2412);
		result.venueName = ""; // as results arrive from the system: a parcel holds no null here
		return result;
	}

	@Test
	public void fetchesTheAdvertisingIdOnEachResume() throws Exception {
		ActivityController<XamarinMainActivity> app = start();
		waitFor(() -> Device.getGoogleAdIdStatus() != 3 && !Device.getGoogleAdId().isEmpty());
		String id = Device.getGoogleAdId();
		assertEquals(36, id.length());
		assertEquals(0, Device.getGoogleAdIdStatus());

		app.pause().resume();
		waitFor(() -> Device.getGoogleAdIdStatus() != 3 && !Device.getGoogleAdId().isEmpty());
		// The id is fetched again on resume and must come back unchanged.
		assertEquals(id, Device.getGoogleAdId());
	}
}
