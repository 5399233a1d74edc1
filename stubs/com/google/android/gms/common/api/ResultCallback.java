// Stand-in for Google Play Services (a sign-in service that is not part of this project): receives
// the result of a PendingResult.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
