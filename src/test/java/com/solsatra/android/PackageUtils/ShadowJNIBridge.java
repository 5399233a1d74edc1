package com.solsatra.android.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host: records each call that the Java side makes into it. */
@Implements(JNIBridge.class)
public class ShadowJNIBridge {
	public static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static void NativeOnPause() {
		calls.add("NativeOnPause");
	}

	@Implementation
	protected static void NativeOnResume() {
		calls.add("NativeOnResume");
	}
}
