// Stand-in for Google Play Services (a sign-in service that is not part of this project): a client
// that connects when the player has signed in to Play Games on this install (kept in the app's
// preferences "play_games"). Otherwise the connect fails with SIGN_IN_REQUIRED and a resolution;
// a connect after that resolution was started signs the player in, and a disconnect drops it.
// Callbacks arrive on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final Context context;
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;
		private final List<Api> apis = new ArrayList<>();

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			this.context = context;
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		public Builder addApi(Api api, Object options) {
			apis.add(api);
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		/** The service's pop-ups would show over this view; the stand-in shows none. */
		public Builder setViewForPopups(android.view.View view) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private static final String SIGNED_IN = "signed_in";
	private static final String RESOLVING = "resolving";

	private final Builder config;
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean connected;

	private GoogleApiClient(Builder config) {
		this.config = config;
	}

	public Context getContext() {
		return config.context;
	}

	public boolean hasConnectedApi(Api api) {
		return connected && config.apis.contains(api);
	}

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		final SharedPreferences prefs = getContext().getSharedPreferences("play_games", Context.MODE_PRIVATE);
		if (prefs.getBoolean(SIGNED_IN, false) || prefs.getBoolean(RESOLVING, false)) {
			prefs.edit().putBoolean(SIGNED_IN, true).remove(RESOLVING).apply();
			connected = true;
			main.post(() -> config.callbacks.onConnected(null));
		} else {
			final ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
					() -> prefs.edit().putBoolean(RESOLVING, true).apply());
			main.post(() -> config.failedListener.onConnectionFailed(result));
		}
	}

	/** Connects as connect() does; the sign-in mode makes no difference here. */
	public void connect(int signInMode) {
		connect();
	}

	public void disconnect() {
		connected = false;
		getContext().getSharedPreferences("play_games", Context.MODE_PRIVATE).edit().remove(RESOLVING).apply();
	}
}
