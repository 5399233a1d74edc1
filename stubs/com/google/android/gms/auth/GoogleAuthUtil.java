// Stand-in for Google Play Services (a sign-in service that is not part of this project): OAuth
// tokens for an account and scope, made on this install and kept in the app's preferences until
// they are invalidated.
package com.google.android.gms.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

public final class GoogleAuthUtil {
	private GoogleAuthUtil() {
	}

	private static SharedPreferences tokens(Context context) {
		return context.getSharedPreferences("play_games_tokens", Context.MODE_PRIVATE);
	}

	/**
	 * Works on any thread here; the real call throws on the main thread.
	 */
	public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
		if (accountName == null || accountName.isEmpty())
			throw new GoogleAuthException("no account");
		String key = accountName + " " + scope;
		String token = tokens(context).getString(key, null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			tokens(context).edit().putString(key, token).apply();
		}
		return token;
	}

	public static void invalidateToken(Context context, String token) {
		SharedPreferences.Editor editor = tokens(context).edit();
		for (Map.Entry<String, ?> entry : tokens(context).getAll().entrySet())
			if (entry.getValue().equals(token))
				editor.remove(entry.getKey());
		editor.apply();
	}
}
