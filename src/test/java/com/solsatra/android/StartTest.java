package com.solsatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.solsatra.android.PackageUtils.ShadowJNIBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: `mvn -q test -Dtest=StartTest` prints the plugins started and the view tree. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsEveryListedPluginInOrderAndPassesTheLifecycleToTheHost() {
		// Cleared before start so that the calls made while starting are recorded too.
		ShadowJNIBridge.calls.clear();
		ActivityController<XamarinMainActivity> app = App.start();
		XamarinMainActivity activity = app.get();

		List<String> started = new ArrayList<>();
		// Each plugin logs "Plugin started: <class name>" under this tag. The log order is the
		// start order, so LISTED checks the order as well.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ACP_LOGGER"))
			if (item.msg.startsWith("Plugin started: "))
				started.add(item.msg.substring("Plugin started: ".length()));
		System.out.println("Plugins started:\n  " + String.join("\n  ", started));
		System.out.println("View tree:\n" + App.viewTree(activity.getWindow().getDecorView()));

		assertEquals(LISTED, started);
		assertSame(activity, MainActivity.instance);
		assertTrue(activity.findViewById(android.R.id.content) instanceof android.view.ViewGroup);
		// The game's root view is a RelativeLayout placed first in the content view.
		assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof RelativeLayout);

		app.pause().resume();
		// Start sends the resume pair, and the pause and resume that follow send NativeOnPause and
		// then the pair again. No music is playing, so the flag is false.
		assertEquals(Arrays.asList("NativeOnResume", "NativeUserMusicIsPlaying[false]", "NativeOnPause", "NativeOnResume",
				"NativeUserMusicIsPlaying[false]"), ShadowJNIBridge.calls);
	}

	/** The plugins of the two lists, internal list first, but the two that have no parts (QALogsPlugin, AdBlockerPlugin). */
	private static final List<String> LISTED = Arrays.asList(
			"com.solsatra.pushnotification.PushNotificationPlugin",
			"com.solsatra.android.PackageUtils.VirtualKeyboardPlugin",
			"com.solsatra.android.GLUtils.controller.HidControllerPlugin",
			"com.solsatra.android.PackageUtils.GoogleAnalyticsTrackerPlugin",
			"com.solsatra.android.PackageUtils.LocationPlugin",
			"com.solsatra.android.PackageUtils.LogoViewPlugin",
			"com.solsatra.android.GLUtils.TrackingPlugin",
			"com.solsatra.android.PackageUtils.AppDetectionPlugin",
			"com.solsatra.android.PackageUtils.PermissionPlugin",
			"com.solsatra.android.PackageUtils.ClipboardPlugin",
			"com.solsatra.android.PackageUtils.AudioListenerPlugin",
			"com.solsatra.android.PackageUtils.GoogleAdIdPlugin",
			"com.solsatra.GLSocialLib.SocialPlugin",
			"com.solsatra.android.SendInfoPlugin",
			"com.solsatra.android.PackageUtils.AndroidUtilsPlugin",
			"com.solsatra.android.iab.InAppBillingPlugin",
			"com.solsatra.popupslib.PopupslibPlugin",
			"com.solsatra.adsmanager.AdsManagerPlugin",
			"com.solsatra.igp.InGamePromotionPlugin",
			"com.solsatra.android.GLLegacyPlugin",
			"com.solsatra.android.GLUtils.controller.ControllerPointerPlugin",
			"com.solsatra.android.PackageUtils.WifiInfoPlugin",
			"com.solsatra.android.PackageUtils.GooglePlayGamesPlugin");
}
