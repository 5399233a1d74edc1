package com.solsatra.android.PackageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host: records each call that the Java side makes into it. */
@Implements(JNIBridge.class)
public class ShadowJNIBridge {
	public static final List<String> calls = new ArrayList<>();

	/** Records a call as its name, followed by its arguments in brackets when it has any. */
	public static void record(String name, Object... args) {
		calls.add(args.length == 0 ? name : name + Arrays.asList(args));
	}

	@Implementation
	protected static void NativeOnPause() {
		record("NativeOnPause");
	}

	@Implementation
	protected static void NativeOnResume() {
		record("NativeOnResume");
	}

	@Implementation
	protected static void SetConnectionType(int type) {
		record("SetConnectionType", type);
	}

	@Implementation
	protected static void NativeOnTouch(int action, float x, float y, int id) {
		record("NativeOnTouch", action, x, y, id);
	}

	@Implementation
	protected static void NativeSendKeyboardData(String data) {
		record("NativeSendKeyboardData", data);
	}

	@Implementation
	protected static void NativeAudioFocusChanged(boolean hasFocus) {
		record("NativeAudioFocusChanged", hasFocus);
	}

	@Implementation
	protected static void NativeUserMusicIsPlaying(boolean isPlaying) {
		record("NativeUserMusicIsPlaying", isPlaying);
	}

	@Implementation
	protected static void SetWifiScannerResult(int type, String result) {
		record("SetWifiScannerResult", type, result);
	}

	@Implementation
	protected static void SetUserLocation(int status, double longi, double lati, float accuracy, String provider) {
		record("SetUserLocation", status, longi, lati, accuracy, provider);
	}
}
