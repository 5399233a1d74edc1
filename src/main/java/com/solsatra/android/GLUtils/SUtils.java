package com.solsatra.android.GLUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solsatra.android.FrameworkApplication;
import com.solsatra.glads.AndroidDevice;


/**
 * Static helpers shared by the Java side: the running activity and application context, the UI
 * thread, preferences, the connection type and the shared toasts.
 */
public class SUtils {

	/**
	 * Null until setActivity. Until then, the helpers below fall back to the application context
	 * and the main looper.
	 */
	private static Activity activity;

	public static Toast toast;
	public static Toast messageToast;

	public static void setActivity(Activity act) {
		activity = act;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static Context getApplicationContext() {
		// Before any activity exists, FrameworkApplication supplies the context.
		if (activity != null)
			return activity.getApplicationContext();
		return FrameworkApplication.getContext();
	}

	public static void runOnUiThread(Runnable runnable) {
		// An activity's runOnUiThread runs the task at once when the caller is already on the UI
		// thread; the Handler always posts it.
		if (activity != null)
			activity.runOnUiThread(runnable);
		else
			new Handler(Looper.getMainLooper()).post(runnable);
	}

	/** 0 = no connection, 1 = Wi-Fi, 2 = any other network. */
	public static int CheckConnectionType() {
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service counts as no connection.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return 0;
		// Mobile, Ethernet and every other type report 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	/** The IGP code injected into the package's manifest meta-data, or null. */
	public static String getInjectedIGP(Context context) {
		return getMetaData(context, "injected_igp");
	}

	/** The serial key injected into the package's manifest meta-data, or null. */
	public static String getInjectedSerialKey(Context context) {
		return getMetaData(context, "injected_serial_key");
	}

	private static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			// Having no meta-data block and having no such key both give null.
			return data == null ? null : data.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static SharedPreferences prefs(String prefsName) {
		return getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public static String getPreferenceString(String key, String defValue, String prefsName) {
		return prefs(prefsName).getString(key, defValue);
	}

	public static boolean getPreferenceBoolean(String key, boolean defValue, String prefsName) {
		return prefs(prefsName).getBoolean(key, defValue);
	}

	public static int getPreferenceInt(String key, int defValue, String prefsName) {
		return prefs(prefsName).getInt(key, defValue);
	}

	/** Stores a String, Boolean or Integer; other values are stored as text. */
	public static void setPreference(String key, Object value, String prefsName) {
		SharedPreferences.Editor editor = prefs(prefsName).edit();
		// Any other type is stored as text. A Long of 5 is stored as "5", which getPreferenceInt
		// then can't read as an int. A null value is stored as "null".
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else if (value instanceof Integer)
			editor.putInt(key, (Integer) value);
		else
			editor.putString(key, String.valueOf(value));
		// apply writes in the background, but a read right after this already sees the new value.
		editor.apply();
	}

	public static void removePreference(String key, String prefsName) {
		prefs(prefsName).edit().remove(key).apply();
	}

	public static void removeDirectoryRecursively(String path) {
		AndroidDevice.DeleteDirectory(path);
	}

	/** Shows the CAN_GO_BACK toast for a Toast duration; the host may call this from any thread. */
	public static void showCanGoBackToast(int duration) {
		new ToastDurationRunnable(duration).run();
	}

	/** Shows a message in the shared message toast; the host may call this from any thread. */
	public static void showMessageToast(String message, int duration) {
		new MessageToastRunnable(message, duration).run();
	}
}
