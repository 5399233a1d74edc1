// Stand-in for Google Play Services (a sign-in service that is not part of this project): why a
// GoogleApiClient failed to connect. A sign-in that is required is resolved by the service's
// sign-in screen, started for a result; there is no such screen here, so the activity result that
// comes back is the player's answer, and the next connect after it signs the player in.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;
	public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

	private final int statusCode;
	private final Runnable onResolution;

	public ConnectionResult(int statusCode) {
		this(statusCode, null);
	}

	public ConnectionResult(int statusCode, Runnable onResolution) {
		this.statusCode = statusCode;
		this.onResolution = onResolution;
	}

	public int getErrorCode() {
		return statusCode;
	}

	public boolean hasResolution() {
		return onResolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (onResolution == null)
			throw new IntentSender.SendIntentException("no resolution");
		// Runs the hook, then starts an activity; the real one sends a pending intent.
		onResolution.run();
		activity.startActivityForResult(new Intent(ACTION_SIGN_IN), requestCode);
	}

	@Override
	public String toString() {
		return "ConnectionResult{statusCode=" + (statusCode == SIGN_IN_REQUIRED ? "SIGN_IN_REQUIRED" : statusCode) + "}";
	}
}
