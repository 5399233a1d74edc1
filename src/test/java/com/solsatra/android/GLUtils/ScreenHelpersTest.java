package com.solsatra.android.GLUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlertDialog;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Process;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.App;
import com.solsatra.android.MainActivity;
import com.solsatra.android.XamarinMainActivity;
import com.solsatra.android.PackageUtils.ShadowJNIBridge;
import com.solsatra.android.PackageUtils.VirtualKeyboardPlugin;
import com.solsatra.layout.DataDownloaderButton;
import com.solsatra.layout.DataDownloaderTextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen helpers the host calls: keyboard, cutout, immersive mode, toasts, the top layer, the
 * window, the exit dialog and the downloader fonts.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenHelpersTest {
	/**
	 * All three flags must stay set for the screen to count as immersive.
	 */
	private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

	private ActivityController<XamarinMainActivity> app;
	private XamarinMainActivity activity;
	private ViewGroup root;

	@Before
	public void start() {
		app = App.start();
		activity = app.get();
		// root is the first child of the content view, where the helpers add their views.
		root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Drops the calls made during launch, so each test sees only its own.
		ShadowJNIBridge.calls.clear();
	}

	@Test
	public void theKeyboardSendsTheAllowedTextToTheHostAndGivesTheFocusBack() {
		View game = new View(activity);
		game.setFocusable(true);
		root.addView(game);
		// The game view holds the focus first, so the test can see the focus come back after the
		// keyboard closes.
		game.requestFocus();

		VirtualKeyboardPlugin.ShowKeyboard("Hero");
		shadowMainLooper().idle();
		EditText input = (EditText) VirtualKeyboard.inputView;
		assertTrue(VirtualKeyboard.isKeyboardVisible());
		assertSame(root, input.getParent());
		assertTrue(input.hasFocus());

		// "1 !" does not reach the host but "2" does, so the host receives Hero2: the initial text
		// plus 2.
		input.getText().append("1 !");
		input.getText().append("2");
		// DONE sends the text once, hides the keyboard and takes the input out of the root.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		shadowMainLooper().idle();
		assertEquals(Arrays.asList("NativeSendKeyboardData[Hero2]"), ShadowJNIBridge.calls);
		assertFalse(VirtualKeyboard.isKeyboardVisible());
		assertNull(input.getParent());
		assertTrue(game.hasFocus());
	}

	@Test
	public void theHostReadsTheCutoutThatTheWindowInsetsBring() {
		// A top cutout 80 pixels high, spanning x from 400 to 600.
		DisplayCutout notch = new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 600, 80), null, null);
		root.dispatchApplyWindowInsets(new WindowInsets.Builder().setDisplayCutout(notch).build());
		assertTrue(CutoutHelper.DeviceHasCutout());
		// Argument 2 gives the 80 of the top inset, and argument 0 gives 0.
		assertEquals(80, CutoutHelper.CutoutSafeInset(2));
		assertEquals(0, CutoutHelper.CutoutSafeInset(0));
		// The edges come as left, right, top, bottom: Rect(400, 0, 600, 80) gives 400, 600, 0, 80.
		assertArrayEquals(new int[] { 400, 600, 0, 80 }, CutoutHelper.GetBoundingRectangles());

		// Insets without a cutout clear what the earlier insets set.
		root.dispatchApplyWindowInsets(new WindowInsets.Builder().build());
		assertFalse(CutoutHelper.DeviceHasCutout());
		assertEquals(0, CutoutHelper.CutoutSafeInset(2));
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, CutoutHelper.GetBoundingRectangles());
	}

	@Test
	public void theGameIsImmersiveAndHidesTheBarsAgain3SecondsAfterTheyComeBack() {
		// Immersive mode is applied once the window gains focus.
		app.windowFocusChanged(true);
		View decor = activity.getWindow().getDecorView();
		shadowMainLooper().idle();
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);

		decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		// The bars come back, and the listener is told as the system would tell it.
		decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
		// At 2.9 s the bars still show, and by 3.1 s they are hidden again, so the delay lies
		// between the two.
		shadowMainLooper().idleFor(Duration.ofMillis(2900));
		assertEquals(0, decor.getSystemUiVisibility() & IMMERSIVE);
		shadowMainLooper().idleFor(Duration.ofMillis(200));
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
	}

	@Test
	public void theToastsShowTheirTextsAndEachIsOneToastReused() {
		SUtils.showMessageToast("Saved", Toast.LENGTH_SHORT);
		shadowMainLooper().idle();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// Kept so the next message can be checked to reuse this same toast.
		Toast message = SUtils.messageToast;

		SUtils.showCanGoBackToast(Toast.LENGTH_LONG);
		shadowMainLooper().idle();
		assertEquals(activity.getString(R.string.CAN_GO_BACK), ShadowToast.getTextOfLatestToast());
		// The go-back toast is a separate toast from messageToast.
		assertEquals(Toast.LENGTH_LONG, SUtils.toast.getDuration());

		SUtils.showMessageToast("Loaded", Toast.LENGTH_LONG);
		shadowMainLooper().idle();
		assertEquals("Loaded", ShadowToast.getTextOfLatestToast());
		assertSame(message, SUtils.messageToast);
		// The reused toast takes on the new duration.
		assertEquals(Toast.LENGTH_LONG, message.getDuration());
	}

	@Test
	public void aPresentedViewStaysOnTopOfTheRoot() {
		View popup = new View(activity);
		root.addView(popup);
		TopLayer.Present(popup);
		// Showing the keyboard adds its input to the root, yet the presented view stays the last
		// child.
		VirtualKeyboardPlugin.ShowKeyboard("");
		shadowMainLooper().idle();
		assertSame(popup, root.getChildAt(root.getChildCount() - 1));

		TopLayer.Dismiss(popup);
		root.addView(new View(activity));
		shadowMainLooper().idle();
		// After Dismiss, a newly added view is no longer kept below popup.
		assertNotEquals(popup, root.getChildAt(root.getChildCount() - 1));
	}

	@Test
	public void theHostKeepsTheScreenOnSendsTheGameBackEndsItOrExitsTheApp() {
		MainActivity.keepScreenOn(true);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		MainActivity.keepScreenOn(false);
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		MainActivity.moveToBack();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		MainActivity.finishGame();
		assertTrue(activity.isFinishing());

		DialogHolder.ShowExitDialog("Error", "The game can't go on", "Exit");
		shadowMainLooper().idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Showing the dialog does not end the process; only the positive button does.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowMainLooper().idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void theDownloaderViewsDrawWithTheirFont() {
		// Each downloader view has a font of its own, not the default.
		for (Typeface font : new Typeface[] { new DataDownloaderTextView(activity).getTypeface(), new DataDownloaderButton(activity).getTypeface() })
			assertTrue(font != null && !font.equals(Typeface.DEFAULT));
	}
}
