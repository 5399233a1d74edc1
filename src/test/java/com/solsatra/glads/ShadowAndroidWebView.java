package com.solsatra.glads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host of the ad web views: records each callback into it, in one list for all of glads. */
@Implements(AndroidWebView.class)
public class ShadowAndroidWebView {
	/**
	 * Static, so every shadow here appends to this one list in call order and entries outlive a
	 * single test; nothing in this class clears it.
	 */
	public static final List<String> calls = new ArrayList<>();
	/** What the host answers to NativeShouldOpenURL. */
	public static boolean openUrls = true;

	static void record(String name, Object... args) {
		// Each entry is the name followed by the argument list, e.g. record("NativeOnTouch", 5L)
		// adds "NativeOnTouch[5]".
		calls.add(name + Arrays.asList(args));
	}

	@Implementation
	protected static void NativeButtonClicked(long nativePointer, int tag) {
		record("NativeButtonClicked", nativePointer, tag);
	}

	@Implementation
	protected static long NativeGetTime() {
		// A fixed clock, so any time the web views derive from it is the same on every run.
		return 1000;
	}

	@Implementation
	protected static void NativeOnCreateWindow(long nativePointer, long createTime, String url) {
		record("NativeOnCreateWindow", nativePointer, createTime, url);
	}

	@Implementation
	protected static void NativeOnFailedLoad(long nativePointer, String error) {
		record("NativeOnFailedLoad", nativePointer, error);
	}

	@Implementation
	protected static void NativeOnFinishLoad(long nativePointer) {
		record("NativeOnFinishLoad", nativePointer);
	}

	@Implementation
	protected static void NativeOnJavaScriptEvaluated(long nativePointer, String result, int callbackId) {
		record("NativeOnJavaScriptEvaluated", nativePointer, result, callbackId);
	}

	@Implementation
	protected static void NativeOnTouch(long nativePointer) {
		record("NativeOnTouch", nativePointer);
	}

	@Implementation
	protected static boolean NativeShouldOpenURL(long nativePointer, String url) {
		record("NativeShouldOpenURL", nativePointer, url);
		// The call is recorded before the answer, so a refused URL still shows up in calls.
		return openUrls;
	}

	/** The other natives of glads. */
	@Implements(AndroidAds.class)
	public static class Ads {
		@Implementation
		protected static void NativeOnVolumeChanged(long nativePointer) {
			record("NativeOnVolumeChanged", nativePointer);
		}
	}

	@Implements(AndroidDevice.class)
	public static class Modal {
		@Implementation
		protected static void nativeModalWebViewResponse(String jsonParams, String postBody) {
			record("nativeModalWebViewResponse", jsonParams, postBody);
		}
	}

	@Implements(OmSDK.class)
	public static class Om {
		@Implementation
		protected static void NativeOnSDKActivated(boolean success) {
			record("NativeOnSDKActivated", success);
		}

		@Implementation
		protected static String NativeGetLibraryVersion() {
			// The promotion tests expect this value as game_ver=1.17.32 in the URLs they check.
			return "1.17.32";
		}
	}
}
