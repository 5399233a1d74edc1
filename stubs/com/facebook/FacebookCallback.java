// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): the outcome
// of a login or a dialog, one call each.
package com.facebook;

public interface FacebookCallback<R> {
	void onSuccess(R result);

	void onCancel();

	void onError(FacebookException error);
}
