// Stand-in for Google Play Services (a sign-in service that is not part of this project): the
// result of an asynchronous call.
package com.google.android.gms.common.api;

public interface Result {
	Status getStatus();
}
