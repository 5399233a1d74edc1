package com.solsatra.GLSocialLib.GameAPI;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs the player in to Play Games for GameAPIAndroidGLSocialLib and tells its listener the
 * outcome once for each attempt (onStart, beginUserInitiatedSignIn, connect). When the player is
 * not signed in yet, a user-initiated attempt starts the service's sign-in screen for request
 * FAILED_SIGN_IN and ends with that screen's result; so does the one at start, until the player
 * cancels that screen once (kept in the preferences "game_helper"). connect never asks the player.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/** Set while Play services are installed for a sign-in; GameAPIAndroidGLSocialLib.onResume clears it. */
	public boolean mInstalling = false;

	/**
	 * Set once the player cancels the sign-in screen. Nothing here clears it, so from then on
	 * onStart connects without asking.
	 */
	private static final String CANCELLED = "sign_in_cancelled";

	private Activity mActivity;
	private Games.GamesOptions mGamesOptions = Games.GamesOptions.builder().build();
	private GameHelperListener mListener;
	private int mRequestedClients;
	private GoogleApiClient mClient;
	private boolean mMayAsk;
	private boolean mResolving;
	private boolean mCancelled;
	private ConnectionResult mSignInError;

	public GameHelper(Activity activity) {
		mActivity = activity;
	}

	public void setGamesApiOptions(Games.GamesOptions options) {
		mGamesOptions = options;
	}

	/** Builds the client for the requested clients (CLIENT_GAMES bits); the listener gets the outcomes. */
	public void setup(GameHelperListener listener, int clients) {
		mListener = listener;
		mRequestedClients = clients;
		// A second setup disconnects the old client before it is replaced.
		if (mClient != null)
			mClient.disconnect();
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		// Without the CLIENT_GAMES bit, the client gets neither the Games API nor its scope.
		if (HasClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES))
			builder.addApi(Games.API, mGamesOptions).addScope(Games.SCOPE_GAMES);
		mClient = builder.build();
	}

	/** Signs in, or, when the auto log-in is deferred, reports at once that the player is not signed in. */
	public void onStart(Activity activity, boolean deferAutoLogIn) {
		mActivity = activity;
		// setup must have run first, because the listener is called here. Deferring reports a
		// failure without touching the client.
		if (deferAutoLogIn)
			mListener.onSignInFailed();
		else
			attempt(!prefs().getBoolean(CANCELLED, false));
	}

	private SharedPreferences prefs() {
		return mActivity.getSharedPreferences("game_helper", Context.MODE_PRIVATE);
	}

	public void beginUserInitiatedSignIn() {
		attempt(true);
	}

	public void connect() {
		attempt(false);
	}

	private void attempt(boolean mayAsk) {
		// getApiClient throws if setup never ran. An already connected client succeeds at once and
		// leaves the last attempt's state as it was.
		if (getApiClient().isConnected()) {
			mListener.onSignInSucceeded();
			return;
		}
		// Each attempt starts with no cancel and no error, so hasSignInError and IsSignInCancelled
		// describe only this attempt.
		mMayAsk = mayAsk;
		mCancelled = false;
		mSignInError = null;
		mClient.connect();
	}

	public void signOut() {
		if (!getApiClient().isConnected())
			return;
		Games.signOut(mClient);
		mClient.disconnect();
	}

	public boolean HasClient(int client) {
		return (mRequestedClients & client) != 0;
	}

	public void addClient(int client) {
		mRequestedClients |= client;
	}

	public void removeClient(int client) {
		mRequestedClients &= ~client;
	}

	public GoogleApiClient getApiClient() {
		if (mClient == null)
			throw new IllegalStateException("GameHelper: setup() was not called");
		return mClient;
	}

	public boolean isSignedIn() {
		return mClient != null && mClient.isConnected();
	}

	public int isGooglePlayServicesAvailable() {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
	}

	public boolean hasSignInError() {
		return mSignInError != null;
	}

	public ConnectionResult getSignInError() {
		return mSignInError;
	}

	public boolean IsSignInCancelled() {
		return mCancelled;
	}

	/** The sign-in screen's result: OK connects again; anything else ends the attempt as failed. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other requests, and results that arrive when this helper started no screen,
		// are ignored.
		if (requestCode != GameAPIAndroidGLSocialLib.FAILED_SIGN_IN || !mResolving)
			return;
		if (resultCode == Activity.RESULT_OK) {
			// mResolving stays set until onConnected, so if this connect fails too,
			// onConnectionFailed reports the failure without asking again.
			mClient.connect();
			return;
		}
		mResolving = false;
		// Any result other than OK ends the attempt, and the client is dropped.
		mClient.disconnect();
		if (resultCode == Activity.RESULT_CANCELED) {
			mCancelled = true;
			// The cancel is kept across launches, so later onStart calls stop opening the screen.
			prefs().edit().putBoolean(CANCELLED, true).apply();
		}
		else
			mSignInError = new ConnectionResult(resultCode);
		mListener.onSignInFailed();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mResolving = false;
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects at once; a success then calls onSignInSucceeded again.
		mClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log_Debug("GameHelper: connection failed " + result);
		// Asks only when the attempt may ask, no screen of this helper is up, and the failure has
		// a resolution.
		if (mMayAsk && !mResolving && result.hasResolution()) {
			try {
				// Set before the screen starts, so that onActivityResult accepts its result.
				mResolving = true;
				result.startResolutionForResult(mActivity, GameAPIAndroidGLSocialLib.FAILED_SIGN_IN);
				return;
			} catch (IntentSender.SendIntentException e) {
				// If the screen cannot start, this falls through and the attempt fails.
				Log_Debug("GameHelper: " + e);
			}
		}
		mResolving = false;
		// A silent attempt reports failure without keeping an error.
		if (mMayAsk)
			mSignInError = result;
		mListener.onSignInFailed();
	}

	/** True while the sign-in screen that this helper started is showing. */
	public boolean isResolving() {
		return mResolving;
	}
}
