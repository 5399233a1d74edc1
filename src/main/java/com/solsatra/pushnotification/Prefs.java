package com.solsatra.pushnotification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's push settings, kept in the app's preferences: whether pushes are shown at all and
 * whether the do-not-disturb hours apply.
 */
public class Prefs {

	/** The preferences file of the push settings; a type is blocked by its key "pn_block_" + type. */
	public static final String NAME = "PushNotification";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean isEnabled(Context context) {
		// Pushes are shown until the player turns them off. Do-not-disturb is off until the player
		// turns it on.
		return get(context).getBoolean("pn_enabled", true);
	}

	public static boolean isDontDisturbEnable(Context context) {
		return get(context).getBoolean("pn_dont_disturb", false);
	}

	public static void setDontDisturbEnable(Context context, boolean enable) {
		get(context).edit().putBoolean("pn_dont_disturb", enable).apply();
	}
}
