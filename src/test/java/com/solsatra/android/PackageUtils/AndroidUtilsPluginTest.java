package com.solsatra.android.PackageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.solsatra.android.App;
import com.solsatra.android.XamarinMainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** AndroidUtilsPlugin's statics as the native side calls them, and the confirm dialog of AndroidUtils. */
@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsPluginTest {

	/**
	 * Messages logged under a tag, in order. Other tests use it too.
	 */
	public static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void reportsReachFabricOnlyOnceItIsStarted() {
		App.start();
		// This log comes before the start and must not appear.
		AndroidUtilsPlugin.CrashlyticLog("before start");
		AndroidUtilsPlugin.CrashlyticStart();
		AndroidUtilsPlugin.CrashlyticSetStringValue("player-7", "anon_cred");
		// Only "level=3" reaches the log. The -1 for lives leaves no line.
		AndroidUtilsPlugin.CrashlyticSetIntValue(-1, "lives");
		AndroidUtilsPlugin.CrashlyticSetIntValue(3, "level");
		// "////" separates class, method, file and line, which become the frame
		// game.World.tick(World.cpp:120).
		AndroidUtilsPlugin.CrashlyticRecordCustomException("game.World////tick////World.cpp////120");
		// Each one-key object in the JSON array becomes one attribute of the event, here boss=yes
		// and coins=3.
		AndroidUtilsPlugin.AnswerLogLevelEnd("L1", 5f, true, "[{\"boss\":\"yes\"},{\"coins\":3}]");

		assertEquals(List.of("user player-7", "level=3", "exception"), log("Crashlytics"));
		StackTraceElement frame = ShadowLog.getLogsForTag("Crashlytics").get(2).throwable.getStackTrace()[0];
		assertEquals("game.World.tick(World.cpp:120)", frame.toString());
		assertEquals(List.of("LevelEndEvent{levelName=L1, success=true, score=5.0, boss=yes, coins=3}"), log("Answers"));
	}

	@Test
	public void showsAndHidesTheLoadingOverlayOverTheGame() {
		XamarinMainActivity activity = App.start().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// A hide with no overlay shown leaves the content with its single child.
		AndroidUtilsPlugin.hideNativeLoading();
		assertEquals(1, content.getChildCount());

		AndroidUtilsPlugin.showNativeLoading();
		assertEquals(2, content.getChildCount());
		assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());

		AndroidUtilsPlugin.hideNativeLoading();
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void readsTheShippedArgumentsAndFindsData() throws Exception {
		App.start();
		AndroidUtilsPlugin.getArguments();
		assertTrue(AndroidUtilsPlugin.getUseDlc());
		// The value keeps its leading space.
		assertEquals(" -LogCategoryFilter=Default", AndroidUtilsPlugin.getLogCategoryFilter());

		File dir = Files.createTempDirectory("data").toFile();
		new File(dir, "pack1.obb").createNewFile();
		assertTrue(AndroidUtilsPlugin.isDataExist(dir.getPath(), "pack1.obb"));
		assertFalse(AndroidUtilsPlugin.isDataExist(dir.getPath(), "pack2.obb"));
		// A directory that does not exist gives false.
		assertFalse(AndroidUtilsPlugin.isDataExist(new File(dir, "missing").getPath(), "pack1.obb"));
	}

	@Test
	public void resumeFollowsTheAutoRotateSettingInLandscape() {
		ActivityController<XamarinMainActivity> app = App.start();
		// With auto-rotate on, the activity asks for sensor landscape. With it off, it asks for
		// fixed landscape.
		Settings.System.putInt(app.get().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		app.pause().resume();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, app.get().getRequestedOrientation());

		Settings.System.putInt(app.get().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		app.pause().resume();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.get().getRequestedOrientation());

		// a tablet, wider than tall at rotation 0, locked upside down stays in reverse landscape
		RuntimeEnvironment.setQualifiers("w800dp-h480dp");
		// Rotation 180 on this display gives reverse landscape.
		shadowOf(app.get().getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_180);
		app.pause().resume();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, app.get().getRequestedOrientation());
	}

	@Test
	public void registersTheTemperatureCallbackOnceAndSendsEachSceneReport() {
		App.start();
		// The first callback registers once, under the package name. Every callback then sends a
		// report in which level 2 and sceneId 5 stay fixed. fps, objectCount and effect come from
		// the first three arguments, and loading comes from the last.
		AndroidUtilsPlugin.iAwareSdkCallback(60, 3, 1, false);
		AndroidUtilsPlugin.iAwareSdkCallback(30, 0, 0, true);
		assertEquals(List.of("registered com.solsatra.android.ANMP.GloftMVHM",
				"{'level':2,'sceneId':5,'fps':60,'objectCount':3,'effect':1,'safePowerMode':False,'loading':False}",
				"{'level':2,'sceneId':5,'fps':30,'objectCount':0,'effect':0,'safePowerMode':False,'loading':True}"), log("iAware"));
	}

	@Test
	public void confirmDialogTellsWhichButtonWasPressed() {
		App.start();
		AndroidUtils.ShowConfirmDialog("Quit", "Leave the game?", true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog is unanswered while shown.
		assertFalse(AndroidUtils.dialogFinished);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The click handler's effect is checked only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AndroidUtils.dialogFinished);
		assertFalse(AndroidUtils.dialogConfirmed);

		// Passing false hides the negative button, leaving a single choice.
		AndroidUtils.ShowConfirmDialog("Update", "A new version is out.", false);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(AndroidUtils.dialogFinished);
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AndroidUtils.dialogFinished);
		assertTrue(AndroidUtils.dialogConfirmed);
	}
}
