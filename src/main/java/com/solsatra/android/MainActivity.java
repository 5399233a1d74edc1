package com.solsatra.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solsatra.android.GLUtils.CutoutHelper;
import com.solsatra.android.GLUtils.NetworkStateReceiver;
import com.solsatra.android.GLUtils.LowProfileListener;
import com.solsatra.android.GLUtils.SUtils;
import com.solsatra.android.GLUtils.TopLayer;
import com.solsatra.android.GLUtils.controller.StandardHIDController;
import com.solsatra.android.PackageUtils.Dispatchers.ActivityDispatcher;
import com.solsatra.popupslib.PopUpsManager;

/**
 * The game's activity: holds the root layout that the plugins draw into and hands the activity
 * lifecycle to them through the ActivityDispatcher.
 */
public class MainActivity extends Activity {

	public static MainActivity instance;

	/** How the activity was launched; PushNotificationPlugin reports it once after resume. */
	public static final class launchState {
		public static Intent launchIntent;
		public static boolean linkTracked;
	}

	public CutoutHelper cutoutHelper;
	protected RelativeLayout rootLayout;
	private ActivityDispatcher dispatcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that static helpers called during startup can find the activity.
		instance = this;
		launchState.launchIntent = getIntent();
		// A new launch starts out untracked; PushNotificationPlugin reports it after resume.
		launchState.linkTracked = false;
		// Set before the plugins attach; without it, SUtils would fall back to the application
		// context.
		SUtils.setActivity(this);

		rootLayout = new RelativeLayout(this);
		rootLayout.setOnApplyWindowInsetsListener(new CutoutInsetsListener(this));
		setContentView(rootLayout);
		// TopLayer gets the root layout before the dispatcher attaches the plugins.
		TopLayer.SetContainer(rootLayout);
		registerNetworkStateReceiver();

		dispatcher = new ActivityDispatcher();
		dispatcher.attach(this, rootLayout);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this intent, not the first launch's.
		setIntent(intent);
		launchState.launchIntent = intent;
		launchState.linkTracked = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		dispatcher.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		dispatcher.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		dispatcher.onActivityResult(requestCode, resultCode, data);
	}

	/** The current orientation as an ActivityInfo.SCREEN_ORIENTATION_* value. */
	public int getScreenOrientation() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics screen = new DisplayMetrics();
		display.getMetrics(screen);
		int rotation = display.getRotation();
		// A phone held sideways at ROTATION_90 is wider than it is tall. quarterTurn and wide
		// agree, so this picks TALL_SCREEN[1], LANDSCAPE. A tablet at ROTATION_90 picks
		// WIDE_SCREEN[1], REVERSE_PORTRAIT.
		boolean quarterTurn = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
		// A screen tall at rotation 0 (a phone's) or wide there (a tablet's), as the platform turns them.
		return (quarterTurn == (screen.widthPixels > screen.heightPixels) ? TALL_SCREEN : WIDE_SCREEN)[rotation];
	}

	/** The orientation at each rotation (Surface.ROTATION_0 to ROTATION_270). */
	private static final int[] TALL_SCREEN = { ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
			ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE };
	/**
	 * Surface.ROTATION_0 to ROTATION_270 are 0 to 3, so the rotation indexes these arrays
	 * directly.
	 */
	private static final int[] WIDE_SCREEN = { ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
			ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT };

	public static Context getActivityContext() {
		// Null before the first onCreate.
		return instance;
	}

	/** Keeps the screen on or lets it sleep; the host may call this from any thread. */
	public static void keepScreenOn(boolean keepScreenOn) {
		// instance must be set; before onCreate this throws NullPointerException.
		instance.runOnUiThread(new ActivityFlagRunnable(instance, keepScreenOn));
	}

	static void setKeepScreenOn(MainActivity activity, boolean keepScreenOn) {
		if (keepScreenOn)
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private NetworkStateReceiver networkStateReceiver;

	/** Connectivity changes reach the host through NetworkStateReceiver while the activity lives. */
	private void registerNetworkStateReceiver() {
		networkStateReceiver = new NetworkStateReceiver();
		registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		NetworkStateReceiver.enabled = true;
	}

	@Override
	protected void onDestroy() {
		// Registered in onCreate, so every created activity has a receiver to unregister here.
		unregisterReceiver(networkStateReceiver);
		super.onDestroy();
	}

	/** Ends the activity; the host may call this from any thread. */
	public static void finishGame() {
		instance.runOnUiThread(new FinishRunnable(instance));
	}

	/** Sends the game's task to the background; the host may call this from any thread. */
	public static void moveToBack() {
		instance.runOnUiThread(new MoveToBackRunnable(instance));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Every return of focus applies immersive mode and the listener again.
		if (hasFocus)
			LowProfileListener.Listen(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The controller sees keys first, and only the keys it doesn't take reach the activity, so
		// button A never does.
		return StandardHIDController.HandleKeyEvent(event) || super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		return StandardHIDController.HandleMotionEvent(event) || super.dispatchGenericMotionEvent(event);
	}

	/** A pop-up on show takes the back key first; otherwise the activity handles it as usual. */
	@Override
	public void onBackPressed() {
		// Both must hold: if a pop-up is showing but doesn't take the key, back acts as usual.
		if (PopUpsManager.IsPopupShow() && PopUpsManager.handleBackKey())
			return;
		super.onBackPressed();
	}
}
