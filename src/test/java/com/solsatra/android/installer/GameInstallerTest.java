package com.solsatra.android.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.App;
import com.solsatra.android.XamarinMainActivity;
import com.solsatra.android.installer.utils.Tracker;

import dataserver.DataServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The game data installer in the running app, against the data server stand-in serving files
 * that each test makes. `mvn -q test -Dtest=GameInstallerTest` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameInstallerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private DataServer server;
	private File served;
	private Application context;
	private XamarinMainActivity game;
	private File data;
	private GameInstaller installer;

	@Before
	public void startAppAndServer() throws IOException {
		served = folder.newFolder("served");
		// Port 0 lets the server take any free port; server.port() reads the chosen port back.
		server = new DataServer(served, 0);
		game = App.start().get();
		context = RuntimeEnvironment.getApplication();
		// The prefs are written before the installer opens, so it finds this server.
		setServer("http://127.0.0.1:" + server.port() + "/");
		network(ConnectivityManager.TYPE_WIFI);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		data = context.getExternalFilesDir(null);
		// Plenty of free space, so only the test that shrinks these stats stops at the space
		// check.
		ShadowStatFs.registerStats(data, 100000, 100000, 100000);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void checkFindsTheDataCurrentAndGoesBackToTheGame() throws Exception {
		byte[] plain = bytes(3000);
		write(new File(served, "data/plain.bin"), plain);
		write(new File(data, "data/plain.bin"), plain);
		open();
		waitFor(21);
		assertEquals(context.getString(R.string.STATE_NO_NEW_VERSION), mainText());
		assertEquals(GameInstaller.RESULT_NO_NEW_VERSION, installer.resultCode);

		click(R.id.data_downloader_yes);
		Intent next = shadowOf(installer).getNextStartedActivity();
		assertEquals(XamarinMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(installer.isFinishing());
	}

	@Test
	public void downloadsExtractsAndVerifiesThePacksThenFindsNothingNew() throws Exception {
		byte[] plain = bytes(200000);
		write(new File(served, "data/plain.bin"), plain);
		writeZip(new File(served, "data/pack.zip"));
		open();
		waitFor(10);
		assertEquals("The game needs to download 1 MB of data. Download now?", mainText());

		click(R.id.data_downloader_yes);
		waitFor(21);
		// The success screen is entered from state 22.
		assertEquals(22, installer.previousState);
		assertEquals(context.getString(R.string.DOWNLOAD_SUCCESSFULLY), mainText());
		assertArrayEquals(plain, Files.readAllBytes(new File(data, "data/plain.bin").toPath()));
		assertEquals("level one", new String(Files.readAllBytes(new File(data, "data/levels/one.txt").toPath())));
		assertTrue(new File(data, "data/levels").isDirectory());
		// Each pack is removed once it has been extracted; only its contents stay.
		assertFalse(new File(data, "data/pack.zip").exists());
		File lib = new File(GameInstaller.LIBS_PATH + "libgame.so");
		assertTrue(lib.isFile() && lib.canExecute());
		// Tracking: download started, downloaded, extracted, installed (in any order: posts run on a pool).
		assertEquals(new TreeSet<>(Arrays.asList(0, 1, 2, 3)), new TreeSet<>(statuses(4)));

		open();
		waitFor(21);
		assertEquals(context.getString(R.string.STATE_NO_NEW_VERSION), mainText());
	}

	@Test
	public void aPackThatFailsToExtractIsDownloadedAgain() throws Exception {
		File pack = new File(served, "data/pack.zip");
		writeZip(pack);
		byte[] whole = Files.readAllBytes(pack.toPath());
		// The last 22 bytes are cut off, then padded back with zeros to the original length. That
		// wipes the zip end record, 22 bytes when there is no comment, while the size stays the
		// same, so only extraction fails.
		write(pack, Arrays.copyOf(Arrays.copyOf(whole, whole.length - 22), whole.length)); // end record zeroed
		open();
		waitFor(10);
		click(R.id.data_downloader_yes);
		waitFor(13);

		// The good pack is restored before the retry, so the download that follows gets an archive
		// that extracts.
		write(pack, whole);
		click(R.id.data_downloader_yes);
		waitFor(10);
		click(R.id.data_downloader_yes);
		waitFor(21);
		assertEquals("level one", new String(Files.readAllBytes(new File(data, "data/levels/one.txt").toPath())));
	}

	@Test
	public void aCutDownloadAsksThenResumesWhereItStopped() throws Exception {
		byte[] plain = bytes(300000);
		write(new File(served, "data/plain.bin"), plain);
		// 100000 bytes are already on disk, so the resumed request must ask for bytes=100000-
		// (checked below).
		write(new File(data, "data/plain.bin.part"), Arrays.copyOf(plain, 100000));
		open();
		waitFor(10);
		// The port is kept because the server URL in the prefs names it; the restarted server must
		// answer at the same address.
		int port = server.port();
		server.stop();
		click(R.id.data_downloader_yes);
		AlertDialog dialog = waitForDialog();
		assertEquals(context.getString(R.string.UTILS_SKB_RETRY), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Back dismisses the retry dialog and the installer settles on the download failure
		// screen, state 8.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
		waitFor(8);
		assertEquals(context.getString(R.string.DOWNLOAD_FAIL), mainText());

		server = new DataServer(served, port);
		click(R.id.data_downloader_yes);
		waitFor(21);
		assertEquals(context.getString(R.string.DOWNLOAD_SUCCESSFULLY), mainText());
		assertTrue(server.requests.toString(), server.requests.contains("GET /files/data/plain.bin bytes=100000-"));
		assertArrayEquals(plain, Files.readAllBytes(new File(data, "data/plain.bin").toPath()));
	}

	@Test
	public void checkAsksAboutConnectionSpaceAndServer() throws Exception {
		write(new File(served, "data/plain.bin"), bytes(3000));
		// -1 stands for no active network at all (see network()).
		network(-1);
		open();
		waitFor(8);
		assertEquals(context.getString(R.string.NO_INTERNET_CONNECTION_FOUND), mainText());
		assertEquals(context.getString(R.string.RETRY_CONNECTION), text(R.id.data_downloader_yes));

		network(ConnectivityManager.TYPE_WIFI);
		// No free blocks, so the check stops at the space message.
		ShadowStatFs.registerStats(data, 100, 0, 0);
		click(R.id.data_downloader_yes);
		waitFor(18);
		assertEquals("Not enough free space: free 1 MB more and start the game again.", mainText());

		server.stop();
		open();
		waitFor(17);
		assertEquals(context.getString(R.string.STATE_CONNECT_FAIL), mainText());
	}

	@Test
	public void withoutWifiTheCarrierIsOfferedAndDecliningPostponesOnce() throws Exception {
		write(new File(served, "data/plain.bin"), bytes(3000));
		network(ConnectivityManager.TYPE_MOBILE);
		open();
		waitFor(9);
		assertEquals(context.getString(R.string.USE_WIFI), text(R.id.data_downloader_yes));
		assertEquals(context.getString(R.string.USE_3G), text(R.id.data_downloader_no));
		click(R.id.data_downloader_no);
		waitFor(1);
		click(R.id.data_downloader_yes);
		waitFor(10);
		click(R.id.data_downloader_no);
		waitFor(4);
		// State 4 is entered a second time; the postponed status must still be tracked only once.
		GameInstaller.changeState(installer, 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(GameInstaller.STATUS_POSTPONED), statuses(1));
		click(R.id.data_downloader_yes);
		assertTrue(installer.isFinishing());
	}

	@Test
	public void anUpdateIsMandatoryOnlyWhenFilesAreMissing() throws Exception {
		write(new File(served, "data/a.bin"), bytes(3000));
		// The file exists but differs from the server's. That alone keeps the update optional and
		// the second button row visible.
		write(new File(data, "data/a.bin"), bytes(10));
		open();
		waitFor(2);
		assertEquals(View.VISIBLE, ((View) installer.findViewById(R.id.data_downloader_no).getParent()).getVisibility());

		// A file missing locally makes the update mandatory: the second row is hidden and only one
		// button is left.
		write(new File(served, "data/b.bin"), bytes(3000));
		open();
		waitFor(2);
		assertEquals(View.GONE, ((View) installer.findViewById(R.id.data_downloader_no).getParent()).getVisibility());
		assertEquals(1, installer.getActiveButtons().size());
	}

	@Test
	public void aServerWithoutDataForThisGameMeansAnUnsupportedDeviceTrackedOnce() throws Exception {
		setServer("http://127.0.0.1:" + server.port() + "/none/");
		open();
		waitFor(15);
		assertEquals(context.getString(R.string.MKP_DEVICE_NOT_SUPPORTED_CODE_DOWNLOAD), mainText());
		// State 15 is entered again; the unsupported-device status must still be posted only once.
		GameInstaller.changeState(installer, 15);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(Tracker.STATUS_UNSUPPORTED_DEVICE), statuses(1));
	}

	// ---- helpers

	private String text(int id) {
		return ((TextView) installer.findViewById(id)).getText().toString();
	}

	private AlertDialog waitForDialog() throws InterruptedException {
		// Up to 1000 × 10 ms, about 10 s. On timeout it returns null and leaves the failure to the
		// caller.
		for (int i = 0; i < 1000 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The installer_status of each status event that reached the tracking host, once count of them came. */
	private List<Integer> statuses(int count) throws Exception {
		List<Integer> statuses = new ArrayList<>();
		// Rebuilt from every post each round, so count is a total and not the number of new posts.
		// If fewer come within about 5 s, the shorter list is returned.
		for (int i = 0; i < 500 && statuses.size() < count; i++) {
			Thread.sleep(10);
			statuses.clear();
			// A copy, because the server thread adds posts while the list is being read.
			for (String post : new ArrayList<>(server.posts)) {
				JSONObject event = new JSONObject(post).getJSONArray("events").getJSONObject(0);
				if (event.getInt("type") == 259824)
					statuses.add(event.getJSONObject("data").getInt("installer_status"));
			}
		}
		Thread.sleep(100);
		return statuses;
	}

	/** A pack with a folder, a file in it and a native library. */
	private static void writeZip(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			// A directory entry with no data, so extraction must create an empty folder as well as
			// files.
			zip.putNextEntry(new ZipEntry("levels/"));
			zip.putNextEntry(new ZipEntry("levels/one.txt"));
			zip.write("level one".getBytes());
			zip.putNextEntry(new ZipEntry("libgame.so"));
			zip.write(bytes(5000));
		}
	}

	/** The host opens the installer from the game's activity. */
	private void open() {
		// Started from the game's activity, and built from the intent that it sent, as the host
		// opens it.
		game.startActivity(new Intent(game, GameInstaller.class));
		Intent intent = shadowOf(game).getNextStartedActivity();
		installer = Robolectric.buildActivity(GameInstaller.class, intent).setup().get();
	}

	private void setServer(String url) {
		// commit() writes synchronously, so the installer reads the new URLs. Tracking posts go to
		// the same server under "track".
		context.getSharedPreferences(GameInstaller.PREFS, 0).edit().putString("installer_data_server", url)
				.putString("installer_tracking_url", url + "track").commit();
	}

	private void network(int type) {
		NetworkInfo info = type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
	}

	private void waitFor(int state) throws InterruptedException {
		// Up to 1000 × 10 ms, about 10 s. The failure names the state that was actually reached.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (installer.currentState == state)
				return;
			Thread.sleep(10);
		}
		fail("state " + state + " not reached, at " + installer.currentState);
	}

	private String mainText() {
		return ((TextView) installer.findViewById(R.id.data_downloader_main_text)).getText().toString();
	}

	private void click(int id) {
		installer.findViewById(id).performClick();
		// Runs the work that the click posted to the main looper before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static byte[] bytes(int count) {
		byte[] bytes = new byte[count];
		// Seeded with the count, so equal sizes give equal bytes and the served and local copies
		// match. 10 and 3000 bytes give different contents.
		new Random(count).nextBytes(bytes);
		return bytes;
	}

	private static void write(File file, byte[] bytes) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
	}
}
