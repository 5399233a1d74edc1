package com.solsatra.android.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftMVHM.installer.IReferrerReceiver;
import com.solsatra.android.App;
import com.solsatra.android.PackageUtils.ShadowJNIBridge;
import com.solsatra.android.XamarinMainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Launch tracking and the install referrer against a tracking server on this machine; the network state. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
	/**
	 * Every request the server receives, as "METHOD uri", in order of arrival.
	 */
	private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
	private HttpServer server;

	@Before
	public void startTrackingServer() throws Exception {
		// Port 0 lets the system pick a free port, and backlog 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			// Length -1 sends the 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		// Only the scheme, host and port of the template are replaced; its path and query stay as
		// they are.
		Tracking.urlTemplate = Tracking.urlTemplate.replaceFirst("^[a-z]+://[^/]+", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopTrackingServer() {
		server.stop(0);
	}

	/** The next request that the server received with the given text, or null after 10 s. */
	private String request(String containing) throws InterruptedException {
		// Requests without the text are taken off the queue and lost. Each wait lasts up to 10 s,
		// so the whole search can take longer.
		for (String r; (r = requests.poll(10, TimeUnit.SECONDS)) != null;)
			if (r.contains(containing))
				return r;
		return null;
	}

	@Test
	public void aResumeAfterTheFirstReportsTheLaunchWithTheDevice() throws Exception {
		ActivityController<XamarinMainActivity> app = App.start();
		// Only a resume after the first one reports the launch, with check=2.
		app.pause().resume();

		String get = request("check=2");
		assertNotNull(get);
		assertTrue(get, get.startsWith("GET /redir/hdloading.php?game=MVHM&"));
		// The device is manufacturer and model joined by "_", with spaces removed.
		assertTrue(get, get.contains("&device=" + (Build.MANUFACTURER + "_" + Build.MODEL).replace(" ", "") + "&"));
		assertTrue(get, get.contains("&g_ver=1.17.32&") && get.endsWith("&appType=3&check=2&enc=1"));
	}

	@Test
	public void theReferrerBroadcastIsSentOnceByTheInstallReferrerReport() throws Exception {
		Activity activity = App.start().get();
		// This broadcast carries the utm values expected in the request below.
		IReferrerReceiver.sendBroadcastIntent(activity);
		shadowOf(Looper.getMainLooper()).idle();

		Tracking.SendInstallReferrer();
		String get = request("check=1");
		assertNotNull(get);
		assertTrue(get, get.endsWith("&check=1&action=InstallReferrer&utm_source=source+test&utm_medium=medium+test"
				+ "&utm_term=term+test&utm_content=content+test&utm_campaign=campaign+test&enc=1"));
		// The report is sent off the test thread, so this waits up to 100 × 50 ms = 5 s for the
		// flag that marks it sent.
		for (int i = 0; i < 100 && !SUtils.getPreferenceBoolean("trc_SentIR", false, "MVHM"); i++)
			Thread.sleep(50);
		assertTrue(SUtils.getPreferenceBoolean("trc_SentIR", false, "MVHM"));

		// Once sent, a second report stops before the request; the next request is a launch.
		Tracking.SendInstallReferrer();
		// Leaves time for a second report to be sent if it were going to be, so the next request
		// with "check=" must be the launch.
		Thread.sleep(600);
		App.start().pause().resume();
		assertTrue(request("check=").contains("check=2"));
	}

	@Test
	public void aConnectivityChangeReachesTheHostWithTheConnectionType() {
		Activity activity = App.start().get();
		ShadowJNIBridge.calls.clear();
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();

		// Wi-Fi reaches the host as connection type 1.
		assertEquals(Arrays.asList("SetConnectionType[1]"), ShadowJNIBridge.calls);
	}
}
