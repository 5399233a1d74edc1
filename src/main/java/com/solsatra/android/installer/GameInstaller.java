package com.solsatra.android.installer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.Button;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.GLUtils.SUtils;
import com.solsatra.android.GLUtils.ZipFile;
import com.solsatra.android.installer.GlotImp.TrackingManager;
import com.solsatra.android.installer.utils.DownloadComponent;
import com.solsatra.android.installer.utils.InstallFile;
import com.solsatra.android.installer.utils.UpdateInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game data installer screen, which the host starts before the game proper. State 0 checks
 * the data files against the data server's file list; then come the questions the states ask
 * (storage, Wi-Fi or carrier, size), the download (5), the extraction (27), the verification (22)
 * and the end (21), whose OK goes back to the game. InstallerStateRunnable draws each state and
 * buttonClickListener answers it; the work runs on worker threads.
 */
public class GameInstaller extends Activity {
	/** The preferences that hold the installer's settings and what it installed. */
	static final String PREFS = "MainActivityPrefs";
	/** Tracking: installer_status values (0 to 3 carry numbers) and the download error type. */
	static final int STATUS_DOWNLOAD_STARTED = 0, STATUS_DOWNLOADED = 1, STATUS_EXTRACTED = 2, STATUS_INSTALLED = 3,
			STATUS_POSTPONED = 4, ERROR_DOWNLOAD = 266538;
	/** resultCode while extracting and verifying, and after a check that found nothing new. */
	static final int RESULT_EXTRACTING = 20, RESULT_NO_NEW_VERSION = 29, RESULT_VERIFYING = 41;

	/**
	 * The last created screen. Tracker reaches tracking through it, so it is null until the first
	 * onCreate.
	 */
	public static GameInstaller m_sInstance;
	/** Bytes still to download. */
	static long realRequiredSize;
	/** Where the native libraries of the data packs go; ends in "/". */
	public static String LIBS_PATH;

	volatile int currentLayoutId;
	/**
	 * Polled by worker threads (waitForAnswer) and read by answer on the UI thread, hence
	 * volatile.
	 */
	volatile int currentState = -1;
	volatile int previousState = -1;
	/** 0 normal, 1 minimal, 2 Orange Israel 3G. */
	volatile int connectionMode;
	/** The active network's type (ConnectivityManager.TYPE_WIFI is 1). */
	volatile int networkType = -1;
	/** The network type the download is meant to use; -1 any. */
	volatile int connectionTarget = -1;
	/** KiB already done when the bar starts: resumed downloads, extracted or verified files. */
	volatile int progressOffset;
	/**
	 * showProgress prints the MB text only while this is 0, that is, during the download.
	 */
	volatile int resultCode;
	/** The error dialog's answer: 0 none yet, 1 cancel, 2 retry or settings. */
	volatile int dialogResult;
	/** The storage permission notice: 1 shown, 2 read. */
	volatile int permissionState;
	volatile long totalDownloadSize;
	volatile long downloadedSize;
	/** Bytes to verify. */
	volatile long expectedSize;
	/** Megabytes needed and free on the storage. */
	volatile long requiredSpace;
	volatile long availableSpace;
	volatile boolean uiActive = true;
	volatile boolean retryUsed;
	volatile UpdateInfo updateInfo;
	View.OnClickListener buttonClickListener;
	volatile List<DownloadComponent> downloadComponents;

	public final TrackingManager tracking = new TrackingManager();
	private final List<Button> activeButtons = new ArrayList<>();
	private String installPath;
	private String serverUrl;
	/**
	 * Set by a postponement. The download loop and waitForAnswer poll it to stop.
	 */
	private volatile boolean canceled;
	/**
	 * True while activateWifi waits; clearing it ends that wait early.
	 */
	private volatile boolean activating;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_sInstance = this;
		LIBS_PATH = getFilesDir().getAbsolutePath() + "/lib/";
		File data = getExternalFilesDir(null);
		// Null when shared storage is unavailable; isExternalStorageMissing then always reports it
		// missing.
		installPath = data == null ? null : data.getAbsolutePath();
		// A stored "installer_data_server" preference overrides the built-in server. The URL must
		// end in "/", since "list" and "files/..." are appended to it.
		serverUrl = SUtils.getPreferenceString("installer_data_server", getString(R.string.installer_data_server), PREFS);
		buttonClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				answer(view.getId());
			}
		};
		check();
	}

	/** Back answers with the screen's last button: cancel or no where there is one. */
	@Override
	public void onBackPressed() {
		// With no buttons on screen, Back does nothing, so the screen can't be left that way.
		if (!activeButtons.isEmpty())
			runOnUiThread(new ButtonClickRunnable(this, activeButtons.get(activeButtons.size() - 1)));
	}

	static void setButtonVisible(GameInstaller installer, int id, boolean visible) {
		installer.runOnUiThread(new ButtonContainerVisibilityRunnable(installer, id, visible));
	}

	/** Draws a state on the UI thread; the download states have their own layout. */
	static void changeState(final GameInstaller installer, final int state) {
		// The download, verification and extraction states have a progress bar.
		final int layout = state == 5 || state == 22 || state == 27 ? R.layout.gi_layout_data_downloader_progress
				: R.layout.gi_layout_data_downloader;
		installer.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Cleared first so that Back and prepareButtons see only the buttons of the state
				// drawn next.
				installer.activeButtons.clear();
				new InstallerStateRunnable(installer, layout, state, installer).run();
			}
		});
	}

	/** The message of state 13: what failed after the download. */
	static int getMessageResId(GameInstaller installer) {
		return installer.resultCode == RESULT_VERIFYING ? R.string.DATA_VERIFY_FAILED : R.string.DATA_EXTRACT_FAILED;
	}

	/** A native library that a data pack brought: it stays in LIBS_PATH, nothing here keeps a list of them. */
	public static void addNativeLib(String entry) {
	}

	public static void makeLibExecutable(String path) {
		File lib = new File(path);
		// ownerOnly false grants read and execute to every user, not only the app.
		lib.setReadable(true, false);
		lib.setExecutable(true, false);
	}

	List<Button> getActiveButtons() {
		return activeButtons;
	}

	/** A string resource as it is, never through String.format. */
	String getString(int resId, Context context) {
		return context.getString(resId);
	}

	/** A string resource with its token (by default {SIZE}) replaced by the value. */
	String formatString(int resId, String token, String value) {
		// String.replace is literal, not a regex, so the token needs no escaping.
		return getString(resId).replace(token == null ? "{SIZE}" : token, value);
	}

	/** True when the active network is connected and of the type asked for (-1 any). */
	boolean isNetworkAvailable(int type) {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() && (type < 0 || info.getType() == type);
	}

	boolean isExternalStorageMissing(int volume) {
		return installPath == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** State 4 reached: whatever runs stops, and the postponement is tracked. */
	void onDownloadPostponed() {
		canceled = true;
		activating = false;
		track(STATUS_POSTPONED);
	}

	void setProgressBarVisible(int id, boolean visible) {
		runOnUiThread(new ProgressBarVisibilityRunnable(this, id, visible));
	}

	/** The first answer takes the focus, for keys and game pads. */
	void prepareButtons() {
		if (!activeButtons.isEmpty())
			runOnUiThread(new FocusRequestRunnable(this, activeButtons.get(0)));
	}

	public boolean isCanceled() {
		return canceled;
	}

	/** Counts downloaded bytes; the bar and its text move every 64 KiB. */
	public void addDownloaded(long bytes) {
		long before = downloadedSize;
		downloadedSize = before + bytes;
		// Redraws only when a 64 KiB block boundary is crossed. For example, 60,000 + 10,000 bytes
		// goes from block 0 to block 1 and redraws; 10,000 + 10,000 stays in block 0.
		if (before >> 16 != downloadedSize >> 16)
			showProgress();
	}

	private void showProgress() {
		if (!uiActive)
			return;
		runOnUiThread(new ProgressUpdateRunnable(this));
		if (resultCode == 0)
			runOnUiThread(new ProgressTextRunnable(this,
					((downloadedSize >> 10) + progressOffset >> 10) + " / " + (totalDownloadSize >> 20) + " MB"));
	}

	/**
	 * Runs on the UI thread. What a button means depends on currentState; an id other than yes or
	 * no counts as neither.
	 */
	private void answer(int button) {
		boolean yes = button == R.id.data_downloader_yes, no = button == R.id.data_downloader_no;
		switch (currentState) {
			case 1: // through the carrier?
			case 16: // no carrier data: again?
				if (yes) {
					// State 10 needs the mobile network to be up now; otherwise state 16 asks
					// again.
					connectionTarget = ConnectivityManager.TYPE_MOBILE;
					changeState(this, isNetworkAvailable(connectionTarget) ? 10 : 16);
				} else {
					changeState(this, 4);
				}
				break;
			case 2: // update?
				if (yes)
					askDownload();
				else
					changeState(this, 4);
				break;
			case 3: // no Wi-Fi: retry Wi-Fi, carrier or cancel
			case 9: // no Wi-Fi: Wi-Fi or mobile data
				if (yes)
					activateWifi();
				else
					changeState(this, no ? 1 : 4);
				break;
			case 5:
				changeState(this, 7);
				break;
			case 7: // stop the download?
			case 28: // stop the installation?
				// Yes stops (4). No returns to the running state, 5 from 7 and 27 from 28, and
				// waitForAnswer lets the worker go on.
				changeState(this, yes ? 4 : currentState == 7 ? 5 : 27);
				break;
			case 8: // no connection or a failed download: retry?
			case 17: // the server was not reached: retry?
				// Without a file list the check runs again; with one, the download resumes from
				// the .part files.
				if (!yes)
					changeState(this, 4);
				else if (downloadComponents == null)
					check();
				else
					startDownload();
				break;
			case 10: // download this much?
				if (yes)
					startDownload();
				else
					changeState(this, 4);
				break;
			case 13: // something failed after the download
				check();
				break;
			case 20:
				// Clearing activating makes the Wi-Fi wait end quietly, so only this answer moves
				// to state 3.
				activating = false;
				changeState(this, 3);
				break;
			case 27:
				changeState(this, 28);
				break;
			case 4:
			case 21:
				launchGame();
				break;
			default: // 15, 18: the data can't be installed here
				finish();
		}
	}

	/** State 0: fetches the file list on a worker thread and compares it with the files here. */
	void check() {
		canceled = false;
		resultCode = 0;
		// Cleared so that a failed check leaves no list and a retry from 8 or 17 checks again.
		downloadComponents = null;
		changeState(this, 0);
		new Thread() {
			@Override
			public void run() {
				checkFiles();
			}
		}.start();
	}

	private void checkFiles() {
		// The check takes any network, and the download target is reset to any.
		if (!isNetworkAvailable(connectionTarget = -1)) {
			changeState(this, 8);
			return;
		}
		List<InstallFile> list = new ArrayList<>();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "list").openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				tracking.trackError(ERROR_DOWNLOAD, code);
				// The server holds no data for this build of the game.
				changeState(this, code == HttpURLConnection.HTTP_NOT_FOUND ? 15 : 17);
				return;
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			// Blank lines are skipped.
			for (String line; (line = in.readLine()) != null;)
				if (!line.isEmpty())
					list.add(InstallFile.parse(line));
			in.close();
		} catch (IOException e) {
			changeState(this, 17);
			return;
		}
		List<DownloadComponent> components = new ArrayList<>();
		long total = 0, done = 0;
		boolean outdated = false, missing = false;
		for (InstallFile file : list) {
			long installed = installedSize(file);
			// A file whose installed size already matches is skipped. For a pack that is the size
			// recorded at extraction.
			if (installed == file.getSize())
				continue;
			// outdated: some listed file exists with another size. missing: some file is absent.
			// One list can have both.
			outdated |= installed >= 0;
			missing |= installed < 0;
			DownloadComponent component = new DownloadComponent(this, file, serverUrl + "files/" + file.getPath(),
					new File(installPath, file.getPath()));
			components.add(component);
			total += file.getSize();
			done += component.doneBytes();
		}
		if (components.isEmpty()) {
			resultCode = RESULT_NO_NEW_VERSION;
			changeState(this, 21);
			return;
		}
		downloadComponents = components;
		totalDownloadSize = total;
		// Bytes still to fetch. For example, files of 300 MB and 100 MB with 50 MB of parts
		// already here leave 350 MB.
		realRequiredSize = total - done;
		// Any outdated file makes this an update, asked first in state 2; it is mandatory when a
		// file is also missing.
		updateInfo = outdated ? new UpdateInfo(missing) : null;
		if (outdated)
			changeState(this, 2);
		else
			askDownload();
	}

	/** The size of an installed file (for a pack, the size it had when it was extracted), or -1. */
	private long installedSize(InstallFile file) {
		if (file.isZip())
			return Long.parseLong(SUtils.getPreferenceString("installed " + file.getPath(), "-1", PREFS));
		File here = new File(installPath, file.getPath());
		return here.exists() ? here.length() : -1;
	}

	/** Storage, its permission, then the connection questions. */
	void askDownload() {
		// Whole MB plus one. For example, 0 bytes asks 1 MB and 5,242,880 bytes asks 6 MB.
		requiredSpace = (realRequiredSize >> 20) + 1;
		if (isExternalStorageMissing(0)) {
			changeState(this, 18);
			return;
		}
		// Free space in whole MB, rounded down.
		availableSpace = new StatFs(installPath).getAvailableBytes() >> 20;
		if (availableSpace < requiredSpace) {
			changeState(this, 18);
			return;
		}
		// Only before Android 10 may writing the data need the storage permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
				&& checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			askStoragePermission();
			return;
		}
		askConnection();
	}

	private void askStoragePermission() {
		permissionState = 1;
		changeState(this, 19);
		runOnUiThread(new StoragePermissionDialogRunnable(this));
		new Thread() {
			@Override
			public void run() {
				// Polls every 100 ms until the notice is read (2); only then does the platform
				// dialog appear.
				while (permissionState != 2)
					pause();
				requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
			}
		}.start();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
		// Any request code is accepted. A denial, or an empty result from an interrupted request,
		// postpones (4).
		if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED)
			askConnection();
		else
			changeState(this, 4);
	}

	private void askConnection() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		networkType = info == null ? -1 : info.getType();
		// Only Wi-Fi goes straight to the size question (10); another network or none asks in
		// state 9.
		changeState(this, networkType == ConnectivityManager.TYPE_WIFI ? 10 : 9);
	}

	/** State 20: turns Wi-Fi on where the platform lets the app, and waits up to 10 s for it. */
	private void activateWifi() {
		activating = true;
		connectionTarget = ConnectivityManager.TYPE_WIFI;
		changeState(this, 20);
		new Thread() {
			@Override
			public void run() {
				try {
					((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).setWifiEnabled(true);
				} catch (SecurityException e) {
					// the user turns it on
				}
				// 100 tries, 100 ms apart: about 10 s. An answer in state 20 ends it early by
				// clearing activating.
				for (int i = 0; i < 100 && activating; i++) {
					if (isNetworkAvailable(ConnectivityManager.TYPE_WIFI)) {
						activating = false;
						networkType = ConnectivityManager.TYPE_WIFI;
						changeState(GameInstaller.this, 10);
						return;
					}
					pause();
				}
				// Only a wait that timed out moves to 3; a wait stopped by an answer leaves the
				// state to that answer.
				if (activating) {
					activating = false;
					changeState(GameInstaller.this, 3);
				}
			}
		}.start();
	}

	/** State 5: downloads what the check found, resuming the parts already here. */
	void startDownload() {
		uiActive = true;
		canceled = false;
		resultCode = 0;
		// downloadedSize counts this run only; bytes from earlier runs go into progressOffset.
		downloadedSize = 0;
		long done = 0;
		for (DownloadComponent component : downloadComponents)
			done += component.doneBytes();
		// KiB already present. For example, 52,428,800 bytes of parts give 51,200.
		progressOffset = (int) (done >> 10);
		if (done > 0)
			runOnUiThread(new ToastRunnable(this, getString(R.string.DOWNLOAD_RESUMED), getString(R.string.DOWNLOADING_SIMPLE)));
		changeState(this, 5);
		new Thread() {
			@Override
			public void run() {
				install();
			}
		}.start();
	}

	/** Download, extraction (27) and verification (22), then the end (21). */
	private void install() {
		// Megabytes as a double: 157,286,400 bytes is 150.0.
		track(STATUS_DOWNLOAD_STARTED, "size_mb", totalDownloadSize / 1048576.0);
		DownloadStarterThread starter = new DownloadStarterThread(this);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			// An interrupt ends the install and leaves the state as it is.
			return;
		}
		for (DownloadComponent component : downloadComponents)
			if (component.error != -1 && !canceled) {
				downloadFailed(component.error);
				return;
			}
		// A cancel question still open when the download ends is answered first.
		if (waitForAnswer())
			return;
		track(STATUS_DOWNLOADED, "size_mb", totalDownloadSize / 1048576.0);

		resultCode = RESULT_EXTRACTING;
		progressOffset = 0;
		changeState(this, 27);
		for (DownloadComponent component : downloadComponents) {
			InstallFile file = component.getFile();
			if (!file.isZip())
				continue;
			if (!ZipFile.unZip(file, installPath)) {
				new File(installPath, file.getPath()).delete(); // damaged: OK on 13 downloads it again
				changeState(this, 13);
				return;
			}
			// Written only after a successful unzip. installedSize reads it, so the pack is not
			// fetched again.
			SUtils.setPreference("installed " + file.getPath(), String.valueOf(file.getSize()), PREFS);
			progressOffset += (int) (file.getSize() >> 10);
			showProgress();
			if (waitForAnswer())
				return;
		}
		track(STATUS_EXTRACTED);

		resultCode = RESULT_VERIFYING;
		progressOffset = 0;
		expectedSize = totalDownloadSize;
		changeState(this, 22);
		StringBuilder failed = new StringBuilder();
		for (int i = 0; i < downloadComponents.size(); i++) {
			InstallFile file = downloadComponents.get(i).getFile();
			// Every listed file is checked, not only the packs. Failed indexes are joined by
			// spaces, for example "0 2 ".
			if (installedSize(file) != file.getSize())
				failed.append(i).append(' ');
			progressOffset += (int) (file.getSize() >> 10);
			showProgress();
		}
		if (failed.length() > 0) {
			tracking.trackErrorList(failed.toString());
			changeState(this, 13);
			return;
		}
		track(STATUS_INSTALLED);
		resultCode = 0;
		changeState(this, 21);
	}

	/** Waits while a cancel question is open; true when the user stopped. */
	private boolean waitForAnswer() {
		// Returns at once when no cancel question is open.
		while (!canceled && (currentState == 7 || currentState == 28))
			pause();
		return canceled;
	}

	/** A lost connection: the error dialog offers one retry, then the settings; cancel shows state 8. */
	private void downloadFailed(int error) {
		tracking.trackError(ERROR_DOWNLOAD, error);
		dialogResult = 0;
		runOnUiThread(new ErrorDialogTask(this, getString(R.string.app_name), getString(R.string.DOWNLOAD_FAIL), true));
		while (dialogResult == 0)
			pause();
		if (dialogResult == 2)
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					startDownload();
				}
			});
		else
			changeState(this, 8);
	}

	private void track(int status, Object... keysAndValues) {
		Map<String, Object> values = new HashMap<>();
		// Arguments come in key, value pairs; keys must be Strings, and an odd count throws.
		for (int i = 0; i < keysAndValues.length; i += 2)
			values.put((String) keysAndValues[i], keysAndValues[i + 1]);
		tracking.trackStatus(status, values);
	}

	/** Back to the game. */
	private void launchGame() {
		Intent game = new Intent();
		// The game activity is named by class and must be declared in this package's manifest.
		game.setClassName(this, "com.solsatra.android.XamarinMainActivity");
		startActivity(game);
		finish();
	}

	private static void pause() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			// The interrupt flag is restored, but the polling loops that call this go on.
			Thread.currentThread().interrupt();
		}
	}
}
