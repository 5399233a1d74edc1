/*
 * Wraps a GoogleApiClient for Play Games sign-in and reports sign-in state to native code through
 * JNIBridge. setup builds the client once; onStart and onStop bind or release the activity and
 * connect or disconnect, while signIn and signOut drive explicit flows. A failed connection is
 * stored and, depending on whether a sign-in was requested and on a cancellation count saved in
 * preferences, resolved with startResolutionForResult; the outcome returns through
 * onActivityResult under RC_RESOLVE. The connecting and resolving flags stop signIn and
 * startResolution from starting a second attempt.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

public class GPClientHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private boolean setupDone = false;

	private boolean connecting = false;

	/**
	 * Set while a resolution activity is open; startResolution returns early while it is true, and
	 * onConnected, onStop and an RC_RESOLVE result clear it.
	 */
	private boolean resolving = false;

	private boolean cancelledSignIn = false;

	private Activity activity = null;

	private View popupView = null;

	private GoogleApiClient.Builder clientBuilder = null;

	private Games.GamesOptions gamesOptions = Games.GamesOptions.builder().build();

	public GoogleApiClient apiClient = null;

	private int setupFlags = 0;

	/**
	 * When false, onStart only reports signed out instead of connecting; sign-out, cancellation
	 * and disconnectClient clear it, while signIn and onConnected set it.
	 */
	private boolean autoSignIn = true;

	private boolean signInRequested = false;

	private static final String SIGN_IN_CANCELLATIONS_KEY = "SIGN_IN_CANCELLATIONS_KEY";

	private static final String GOOGLE_CLIENT_HELPER_SHARED_PREFS = "GOOGLE_CLIENT_HELPER_SHARED_PREFS";

	private ConnectionResult connectionResult = null;

	/**
	 * Once the saved cancellation count reaches this value, for example 20 of 20, failures not
	 * caused by an explicit signIn are no longer resolved.
	 */
	private int maxSignInCancellations = 20;

	private static final int RC_RESOLVE = 9001;

	static final int CLIENT_GAMES = 0x01;

	private void requireSetup(String operation) {
		if (!setupDone) {
			String error = "ClientHelper error: Operation attempted without setup: " + operation
					+ ". The setup() method must be called before attempting any other operation.";

			throw new IllegalStateException(error);
		}
	}

	private void connect() {
		if (apiClient.isConnected()) {
			return;
		}
		connecting = true;
		// connecting is set before the asynchronous connect so signIn does not start a second
		// attempt; this uses the int overload, unlike onStart.
		apiClient.connect(1);
	}

	private int getSignInCancellations() {
		SharedPreferences sp = activity.getApplicationContext().getSharedPreferences(GOOGLE_CLIENT_HELPER_SHARED_PREFS, Context.MODE_PRIVATE);
		return sp.getInt(SIGN_IN_CANCELLATIONS_KEY, 0);
	}

	/**
	 * Read-modify-write on the preference: a stored 3 becomes 4 and 4 is returned; commit writes
	 * synchronously.
	 */
	private int incrementSignInCancellations() {
		int numCancellations = getSignInCancellations();

		SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences(
				GOOGLE_CLIENT_HELPER_SHARED_PREFS, Context.MODE_PRIVATE).edit();
		editor.putInt(SIGN_IN_CANCELLATIONS_KEY, numCancellations + 1);
		editor.commit();
		return numCancellations + 1;
	}

	private void startResolution() {
		if (resolving) {
			return;
		}
		if (activity == null) {
			return;
		}
		// Callers set connectionResult before this runs; with no resolution the failure is final,
		// so the client is dropped and the result cleared, and the next signIn connects afresh.
		if (this.connectionResult.hasResolution()) {
			try {
				resolving = true;
				this.connectionResult.startResolutionForResult(activity, RC_RESOLVE);
			} catch (IntentSender.SendIntentException e) {
				connect();
			}
		} else {
			disconnectClient();
			this.connectionResult = null;
		}
	}

	private void disconnectClient() {
		// Clearing autoSignIn keeps the next onStart from reconnecting; the connect-finished
		// failure is reported only when a signIn is waiting for it.
		autoSignIn = false;
		if (apiClient.isConnected()) {
			apiClient.disconnect();
		}
		connecting = false;
		JNIBridge.NativePlayGamesOnSignStateChanged(false);
		if (signInRequested) {
			JNIBridge.NativePlayGamesOnConnectFinished(false);
		}
		signInRequested = false;
	}

	public final GoogleApiClient getApiClient() {
		if (apiClient == null) {
			throw new IllegalStateException("No GoogleApiClient. Did you call setup()?");
		}
		return apiClient;
	}

	/**
	 * Builds the client once: CLIENT_GAMES in flags adds the Games API with the current
	 * gamesOptions and its scope, and popups are shown in popupView.
	 */
	public final void setup(int flags) {
		if (setupDone) {
			throw new IllegalStateException("ClientHelper: you cannot call ClientHelper.setup() more than once!");
		}
		setupFlags = flags;

		if (clientBuilder == null) {
			if (setupDone) {
				throw new IllegalStateException(
						"ClientHelper: you called ClientHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
			}
			GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity, this, this);
			if ((setupFlags & CLIENT_GAMES) != 0) {
				builder.addApi(Games.API, gamesOptions);
				builder.addScope(Games.SCOPE_GAMES);
			}

			builder.setViewForPopups(popupView);

			clientBuilder = builder;
		}

		apiClient = clientBuilder.build();

		clientBuilder = null;

		setupDone = true;
	}

	public GPClientHelper(Activity activityRef, View popupViewId) {
		activity = activityRef;
		popupView = popupViewId;
	}

	/**
	 * Rebinds the activity and popup view on every start, because onStop clears the activity;
	 * without autoSignIn it only reports the signed-out state.
	 */
	public final void onStart(Activity act, View popupViewId) {
		activity = act;
		popupView = popupViewId;
		requireSetup("onStart");

		if (autoSignIn) {
			if (!apiClient.isConnected()) {
				connecting = true;
				apiClient.connect();
			}
		} else {
			JNIBridge.NativePlayGamesOnSignStateChanged(false);
		}
	}

	public final void setGamesOptions(Games.GamesOptions options) {
		if (clientBuilder != null) {
			throw new IllegalStateException(
					"ClientHelper: you cannot call set*ApiOptions after the client builder has been created. Call it before calling createApiClientBuilder() or setup().");
		}
		gamesOptions = options;
	}

	public final boolean onActivityResult(int requestCode, int responseCode) {
		switch (requestCode) {
		case RC_RESOLVE:
			// A result that arrives when no connection is in progress is consumed but otherwise
			// ignored.
			if (!connecting) {
				return true;
			}
			resolving = false;
			if (responseCode == Activity.RESULT_OK) {
				connect();
			} else {
				if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
					connect();
				}
				// The user cancelled the sign-in flow.
				else if (responseCode == Activity.RESULT_CANCELED) {
					JNIBridge.NativePlayGamesOnSignStateChanged(false);
					if (signInRequested) {
						JNIBridge.NativePlayGamesOnConnectFinished(false);
					}

					// cancelledSignIn stops onConnectionFailed from resolving automatically until
					// the next explicit signIn.
					cancelledSignIn = true;
					autoSignIn = false;
					signInRequested = false;
					connecting = false;	
					apiClient.disconnect();

					// Increment sign-in cancellations.

					// After maxSignInCancellations, failed connections are no
					// longer resolved automatically.
					incrementSignInCancellations();
				} else {
					disconnectClient();
				}
			}

			return true;
		default:
			break;
		}
		
		return false;
	}

	public final void onStop() {
		requireSetup("onStop");
		if (apiClient.isConnected()) {
			apiClient.disconnect();
		}
		connecting = false;
		resolving = false;
		// With no activity, startResolution does nothing until onStart supplies a new one.
		activity = null;
	}

	public final void signOut() {
		
		if (!apiClient.isConnected()) {
			JNIBridge.NativePlayGamesOnSignStateChanged(false);
			JNIBridge.NativePlayGamesOnDisconnectFinished(true);
			return;
		}

		// A sign-out counts as a cancellation, moving the stored count toward
		// maxSignInCancellations; signIn resets it to 0.
		incrementSignInCancellations();
		if ((setupFlags & CLIENT_GAMES) != 0) {
			Games.signOut(apiClient);
		}
		autoSignIn = false;
		connecting = false;
		
		apiClient.disconnect();
		
		JNIBridge.NativePlayGamesOnSignStateChanged(false);
		
		JNIBridge.NativePlayGamesOnDisconnectFinished(true);
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		resolving = false;
		JNIBridge.NativePlayGamesOnSignStateChanged(true);

		if (signInRequested) {
			JNIBridge.NativePlayGamesOnConnectFinished(true);
		}
		autoSignIn = true;
		signInRequested = false;
		connecting = false;
		connectionResult = null;
	}

	public final void signIn() {
		// An explicit sign-in resets the saved count and the cancelled flag, so later failures can
		// be resolved again; a stored failure is resolved directly instead of reconnecting.
		SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences(GOOGLE_CLIENT_HELPER_SHARED_PREFS,
				Context.MODE_PRIVATE).edit();
		editor.putInt(SIGN_IN_CANCELLATIONS_KEY, 0);
		editor.commit();
		cancelledSignIn = false;
		autoSignIn = true;

		if (apiClient.isConnected()) {
			JNIBridge.NativePlayGamesOnSignStateChanged(true);
			return;
		}
		
		if (connecting) {
			return;
		}
		signInRequested = true;
		if (connectionResult != null) {
			connecting = true;
			startResolution();
		} else {
			connect();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		connectionResult = result;

		int cancellations = getSignInCancellations();
		// An explicit sign-in always resolves. Otherwise the failure resolves only if nothing was
		// cancelled since the last signIn and the stored count is below the limit: with 5 stored
		// it resolves, but with 20 it only reports signed out and keeps the result for a later
		// signIn.
		boolean shouldResolve = signInRequested;

		if (!shouldResolve) {
			if (cancelledSignIn || cancellations >= maxSignInCancellations) {
				shouldResolve = false;
			} else {
				shouldResolve = true;
			}
		}

		if (!shouldResolve) {
			this.connectionResult = result;
			connecting = false;
			JNIBridge.NativePlayGamesOnSignStateChanged(false);
			return;
		}

		startResolution();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Clearing connecting lets a later signIn get past its connecting guard.
		connecting = false;
		JNIBridge.NativePlayGamesOnSignStateChanged(false);
	}
}
