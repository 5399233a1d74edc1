package com.solsatra.android.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.solsatra.android.GLUtils.SUtils;

/**
 * Static side of the activity lifecycle that ActivityDispatcher drives (the native pause and
 * resume), plus small device queries and the confirm dialog's result flags.
 */
public class AndroidUtils {

	/** Set by the confirm dialog's buttons: a button was pressed, and whether it was OK. */
	public static boolean dialogFinished;
	public static boolean dialogConfirmed;

	public static void SetActivityRef(Activity activity) {
		SUtils.setActivity(activity);
	}

	public static void onPreNativePause() {
	}

	public static void onPause() {
		JNIBridge.NativeOnPause();
	}

	public static void onPostNativePause() {
	}

	public static void onPreNativeResume() {
	}

	public static void onResume() {
		JNIBridge.NativeOnResume();
	}

	public static void onPostNativeResume() {
	}

	public static boolean IsSimReady() {
		// getSystemService can return null, for instance on a device without telephony; that case
		// counts as no SIM.
		TelephonyManager tm = (TelephonyManager) SUtils.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * Called by the native side: shows a modal confirm dialog (OK, and Cancel when asked for) and
	 * returns at once; the native side polls dialogFinished, then reads dialogConfirmed.
	 */
	public static void ShowConfirmDialog(String title, String message, boolean showNegativeButton) {
		// Both flags are cleared before the dialog is posted, so a poll that starts right after
		// this call cannot read the answer of an earlier dialog.
		dialogFinished = false;
		dialogConfirmed = false;
		SUtils.runOnUiThread(new ConfirmDialogTask(title, message, showNegativeButton));
	}
}
