package com.solsatra.android.GLUtils.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solsatra.android.App;
import com.solsatra.android.XamarinMainActivity;
import com.solsatra.android.PackageUtils.ShadowJNIBridge;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.InputDeviceBuilder;

/**
 * Runs on Robolectric. The controller poll reports from another thread, so tests wait for its
 * calls instead of idling the looper.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

	@Before
	public void clear() {
		// The recorded calls are static and outlive a test, so each test starts from an empty
		// list.
		ShadowNativeBridgeHIDControllers.calls.clear();
	}

	@Test
	public void aGamepadConnectsSendsItsStickAndButtonAToTheHostAndDisconnects() throws Exception {
		XamarinMainActivity activity = App.start().get();
		// With no listener registered, a stick event is not consumed and no call is recorded.
		assertFalse("nothing goes to the host before it listens", activity.dispatchGenericMotionEvent(stick(0.5f, -0.25f)));

		InputManager inputs = activity.getSystemService(InputManager.class);
		// Id 7 matches the device id that stick() puts in its events.
		shadowOf(inputs).addInputDevice(InputDeviceBuilder.newBuilder().setId(7).setName("Pad")
				.setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).build());
		// Connecting is reported asynchronously once a listener exists, hence the await that
		// follows.
		NativeBridgeHIDControllers.NativeListenerRegistered(1);
		try {
			await("NativeControllerConnected[Pad]");
			assertTrue(activity.dispatchGenericMotionEvent(stick(0.5f, -0.25f)));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
			// X goes out as axis 3 and Y as axis 4. Button A goes out as 14, with 1.0 on press and
			// 0.0 on release.
			assertEquals(Arrays.asList("NativeControllerConnected[Pad]", "NativeHandleInputEvents[3, 0.5]",
					"NativeHandleInputEvents[4, -0.25]", "NativeHandleInputEvents[14, 1.0]", "NativeHandleInputEvents[14, 0.0]"),
					ShadowNativeBridgeHIDControllers.calls);

			shadowOf(inputs).removeInputDevice(7);
			await("NativeControllerDisconnected");
		} finally {
			// Unregistering in finally stops the polling even when an assertion fails, so it
			// cannot record into the next test.
			NativeBridgeHIDControllers.NativeListenerUnRegistered();
		}
	}

	@Test
	public void aPausedGameLooksForNoControllerUntilItResumesAndANewListenerHearsOfIt() throws Exception {
		ActivityController<XamarinMainActivity> app = App.start();
		app.pause();
		shadowOf(app.get().getSystemService(InputManager.class)).addInputDevice(InputDeviceBuilder.newBuilder().setId(8)
				.setName("Stick").setSources(InputDevice.SOURCE_JOYSTICK).build());
		NativeBridgeHIDControllers.NativeListenerRegistered(1);
		try {
			// Gives the poll time to report. The empty list shows that nothing was looked for
			// while paused.
			Thread.sleep(300);
			assertEquals(Arrays.asList(), ShadowNativeBridgeHIDControllers.calls);
			app.resume();
			await("NativeControllerConnected[Stick]");

			// A fresh listener must be told again of a controller that is already connected.
			NativeBridgeHIDControllers.NativeListenerUnRegistered();
			ShadowNativeBridgeHIDControllers.calls.clear();
			NativeBridgeHIDControllers.NativeListenerRegistered(1);
			await("NativeControllerConnected[Stick]");
		} finally {
			NativeBridgeHIDControllers.NativeListenerUnRegistered();
			shadowOf(app.get().getSystemService(InputManager.class)).removeInputDevice(8);
		}
	}

	@Test
	public void theCursorShowsAndButtonATouchesTheHostWhereItIsOncePerHalfSecond() {
		ActivityController<XamarinMainActivity> app = App.start();
		NativeBridgeControllerPointer.NativeShowControllerPointer(1000, 800);
		shadowMainLooper().idle();
		assertEquals(View.VISIBLE, ControllerPointer.cursorView.getVisibility());
		assertTrue(ControllerPointer.cursorView.isShown());
		// The positions are truncated to whole pixels. The touches carry these truncated values as
		// floats.
		float x = (int) ControllerPointer.cursorView.getX();
		float y = (int) ControllerPointer.cursorView.getY();
		// Showing at 1000 x 800 centres the cursor horizontally: its left edge plus half its width
		// is about 500.
		assertEquals(500, x + ControllerPointer.cursorView.getDrawable().getIntrinsicWidth() / 2, 1);

		ShadowJNIBridge.calls.clear();
		// Press, release, press, all within half a second. The host gets two touches at the
		// cursor, with codes 0 and 2, and the second press adds none.
		NativeBridgeControllerPointer.NativeUpdateControllerPointerPosition(14, 1);
		NativeBridgeControllerPointer.NativeUpdateControllerPointerPosition(14, 0);
		NativeBridgeControllerPointer.NativeUpdateControllerPointerPosition(14, 1);
		assertEquals(Arrays.asList("NativeOnTouch[0, " + x + ", " + y + ", 0]", "NativeOnTouch[2, " + x + ", " + y + ", 0]"),
				ShadowJNIBridge.calls);

		// Pausing hides the cursor and resuming shows it again. Only NativeHideControllerPointer
		// hides it for good.
		app.pause();
		shadowMainLooper().idle();
		assertEquals(View.GONE, ControllerPointer.cursorView.getVisibility());
		app.resume();
		shadowMainLooper().idle();
		assertEquals(View.VISIBLE, ControllerPointer.cursorView.getVisibility());
		NativeBridgeControllerPointer.NativeHideControllerPointer();
		shadowMainLooper().idle();
		assertEquals(View.GONE, ControllerPointer.cursorView.getVisibility());
	}

	/**
	 * A single-pointer move from device 7 with a joystick source, carrying only the X and Y axes.
	 */
	private static MotionEvent stick(float x, float y) {
		MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.setAxisValue(MotionEvent.AXIS_X, x);
		coords.setAxisValue(MotionEvent.AXIS_Y, y);
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] { properties },
				new MotionEvent.PointerCoords[] { coords }, 0, 0, 1, 1, 7, 0, InputDevice.SOURCE_JOYSTICK, 0);
	}

	/** Waits up to 3 s for the controller poll thread to make a call. */
	private static void await(String call) throws InterruptedException {
		// 60 tries of 50 ms give the 3 s.
		for (int i = 0; i < 60 && !ShadowNativeBridgeHIDControllers.calls.contains(call); i++)
			Thread.sleep(50);
		assertTrue(call + " in " + ShadowNativeBridgeHIDControllers.calls, ShadowNativeBridgeHIDControllers.calls.contains(call));
	}
}
