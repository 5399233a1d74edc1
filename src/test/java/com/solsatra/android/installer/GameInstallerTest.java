package com.solsatra.android.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.App;
import com.solsatra.android.XamarinMainActivity;

import dataserver.DataServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
		server = new DataServer(served, 0);
		game = App.start().get();
		context = RuntimeEnvironment.getApplication();
		setServer("http://127.0.0.1:" + server.port() + "/");
		network(ConnectivityManager.TYPE_WIFI);
		data = context.getExternalFilesDir(null);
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

	// ---- helpers

	/** The host opens the installer from the game's activity. */
	private void open() {
		game.startActivity(new Intent(game, GameInstaller.class));
		Intent intent = shadowOf(game).getNextStartedActivity();
		installer = Robolectric.buildActivity(GameInstaller.class, intent).setup().get();
	}

	private void setServer(String url) {
		context.getSharedPreferences(GameInstaller.PREFS, 0).edit().putString("installer_data_server", url)
				.putString("installer_tracking_url", url + "track").commit();
	}

	private void network(int type) {
		NetworkInfo info = type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
	}

	private void waitFor(int state) throws InterruptedException {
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
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static byte[] bytes(int count) {
		byte[] bytes = new byte[count];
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
