package com.solsatra.android.GLUtils.controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the host's controller natives: records each call, from any thread. */
@Implements(NativeBridgeHIDControllers.class)
public class ShadowNativeBridgeHIDControllers {
	/**
	 * Synchronized because the poll thread adds entries while the test thread reads and clears
	 * them.
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String name, Object... args) {
		// A call without arguments records only its name, as in "NativeControllerDisconnected".
		// Others record the name plus the argument list, as in "NativeHandleInputEvents[3, 0.5]".
		calls.add(args.length == 0 ? name : name + Arrays.asList(args));
	}

	@Implementation
	protected static void NativeControllerConnected(String controllerName) {
		record("NativeControllerConnected", controllerName);
	}

	@Implementation
	protected static void NativeControllerDisconnected() {
		record("NativeControllerDisconnected");
	}

	@Implementation
	protected static void NativeHandleInputEvents(int id, double value) {
		record("NativeHandleInputEvents", id, value);
	}
}
