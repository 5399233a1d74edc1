// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): hands the
// result of a Facebook screen (login, share, game request), started for a result, to the callback
// registered for its request code. RESULT_OK is a success, RESULT_CANCELED a cancel, any other
// code an error. The screens are the Facebook app's; where none answers, the callback gets an
// error on the main looper.
package com.facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManager {

	/** Reads a screen's result data into the value for onSuccess; may throw FacebookException. */
	public interface Outcome<R> {
		R read(Intent data);
	}

	public static final class Factory {
		private Factory() {
		}

		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	private interface Answer {
		void answer(int resultCode, Intent data);
	}

	private final Map<Integer, Answer> pending = new HashMap<>();

	private CallbackManager() {
	}

	/** Starts a screen for a result; its result goes to the callback (when a manager is given). */
	public static <R> void start(Activity activity, Intent screen, int requestCode, CallbackManager manager,
			final FacebookCallback<R> callback, final Outcome<R> outcome) {
		if (manager != null && callback != null)
			manager.pending.put(requestCode, (resultCode, data) -> {
				if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
					return;
				}
				R value;
				try {
					if (resultCode != Activity.RESULT_OK)
						throw new FacebookException("Result code " + resultCode);
					value = outcome.read(data);
				} catch (FacebookException e) {
					callback.onError(e);
					return;
				}
				callback.onSuccess(value);
			});
		try {
			activity.startActivityForResult(screen, requestCode);
		} catch (ActivityNotFoundException e) {
			if (manager != null)
				manager.pending.remove(requestCode);
			fail(callback, "No screen for " + screen.getAction());
		}
	}

	/** Gives the callback an error on the main looper. */
	public static void fail(final FacebookCallback<?> callback, final String message) {
		if (callback != null)
			new Handler(Looper.getMainLooper()).post(() -> callback.onError(new FacebookException(message)));
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each callback answers one result and is then dropped, unlike the SDK's manager, which
		// keeps a registered callback for later results.
		Answer answer = pending.remove(requestCode);
		if (answer == null)
			return false;
		answer.answer(resultCode, data);
		return true;
	}
}
