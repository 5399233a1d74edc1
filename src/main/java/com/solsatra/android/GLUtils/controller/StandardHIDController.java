package com.solsatra.android.GLUtils.controller;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Timer;

/**
 * Game controllers for the host: while the host listens, a JoystickPollTask looks for a connected
 * gamepad or joystick and reports it coming and going, and the activity hands its controller input
 * here to go to the host as NativeHandleInputEvents.
 */
public class StandardHIDController {
	/** The host's input ids, as it hands them back to NativeBridgeControllerPointer. */
	static final int AXIS_X = 3;
	static final int AXIS_Y = 4;
	static final int BUTTON_A = 14;

	static volatile boolean isListening = false;
	/** Cleared by HidControllerPlugin while the activity is paused. */
	static volatile boolean shouldCheckJoysticks = true;
	/**
	 * -1 means that no controller is reported to the host.
	 */
	private static int controllerId = -1;
	private static Timer timer;

	/** Polls for controllers every intervalSeconds until StopControllerListener. */
	static synchronized void StartControllerListener(int intervalSeconds) {
		// A second start while listening is ignored, so timers never pile up.
		if (isListening)
			return;
		isListening = true;
		// A daemon timer, so it never keeps the process alive.
		timer = new Timer("JoystickPoll", true);
		// Schedules a single run with no delay.
		timer.schedule(new JoystickPollTask(intervalSeconds), 0);
	}

	/** Stops polling and forgets the controller, so that the next listener reports it anew. */
	static synchronized void StopControllerListener() {
		isListening = false;
		// Cleared so that the next listener reports the current controller as new.
		controllerId = -1;
		if (timer != null)
			timer.cancel();
		timer = null;
	}

	/** Tells the host when the first controller among the input devices changes. */
	static synchronized void CheckForJoysticks() {
		if (!isListening)
			return;
		int foundId = -1;
		String name = null;
		// Only the first controller found counts.
		for (int id : InputDevice.getDeviceIds()) {
			InputDevice device = InputDevice.getDevice(id);
			if (device != null && isController(device.getSources())) {
				foundId = id;
				name = device.getName();
				break;
			}
		}
		// The same device as last time, or still none, leaves nothing to report.
		if (foundId == controllerId)
			return;
		// A switch of controller sends the disconnect before the connect, so the host gets both
		// calls.
		if (controllerId != -1)
			NativeBridgeHIDControllers.NativeControllerDisconnected();
		controllerId = foundId;
		if (foundId != -1)
			NativeBridgeHIDControllers.NativeControllerConnected(name);
	}

	private static boolean isController(int sources) {
		// Compares the whole mask: SOURCE_GAMEPAD shares its button-class bit with
		// SOURCE_KEYBOARD, so a non-zero test would match keyboards too.
		return (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
				|| (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
	}

	/** Sends the stick's position to the host; true when the event was a controller's. */
	public static boolean HandleMotionEvent(MotionEvent event) {
		// Only joystick-source events are taken; touch and mouse events go on to the activity.
		if (!isListening || (event.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK)
			return false;
		NativeBridgeHIDControllers.NativeHandleInputEvents(AXIS_X, event.getAxisValue(MotionEvent.AXIS_X));
		NativeBridgeHIDControllers.NativeHandleInputEvents(AXIS_Y, event.getAxisValue(MotionEvent.AXIS_Y));
		return true;
	}

	/** Sends button A, 1 pressed and 0 released, to the host; true when it was sent. */
	public static boolean HandleKeyEvent(KeyEvent event) {
		if (!isListening || event.getKeyCode() != KeyEvent.KEYCODE_BUTTON_A)
			return false;
		// Any action other than ACTION_DOWN sends 0.
		NativeBridgeHIDControllers.NativeHandleInputEvents(BUTTON_A, event.getAction() == KeyEvent.ACTION_DOWN ? 1 : 0);
		return true;
	}
}
