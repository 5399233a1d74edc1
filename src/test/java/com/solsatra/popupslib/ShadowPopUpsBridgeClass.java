package com.solsatra.popupslib;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host of the pop-ups: records each callback into it. */
@Implements(PopUpsBridgeClass.class)
public class ShadowPopUpsBridgeClass {
	/**
	 * Static and shared by every test, so PopUpsTest clears it before each one. Entries read
	 * name[argument], in call order.
	 */
	public static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static void nativeOnViewState(int nState) {
		calls.add("nativeOnViewState[" + nState + "]");
	}

	@Implementation
	protected static void nativeOnErrorMessage(int nErrorCode) {
		calls.add("nativeOnErrorMessage[" + nErrorCode + "]");
	}

	@Implementation
	protected static void nativeOnAssetTracking(String url) {
		calls.add("nativeOnAssetTracking[" + url + "]");
	}
}
