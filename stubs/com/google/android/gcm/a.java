// Stand-in for the intent service base of Google Cloud Messaging (under its shrunk name `a`), a
// retired push service that is not part of this project. It hands the service's intents to the
// subclass: a registration id, an unregistration or an error (REGISTRATION), or a message (RECEIVE).
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class a extends IntentService {

	protected a(String... senderIds) {
		super("GCMIntentService");
	}

	/** Unregistered. */
	protected abstract void a(Context context);

	/** A message arrived. */
	protected abstract void a(Context context, Intent intent);

	/** Registered with this registration id. */
	protected abstract void a(String registrationId);

	/** A recoverable error; true to retry. */
	protected boolean a(Context context, String errorId) {
		return true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			a(this, intent);
		} else if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			// Every error reaches the recoverable hook; its answer is ignored, so nothing retries.
			if (intent.getStringExtra("registration_id") != null)
				a(intent.getStringExtra("registration_id"));
			else if (intent.getStringExtra("unregistered") != null)
				a(this);
			else if (intent.getStringExtra("error") != null)
				a(this, intent.getStringExtra("error"));
		}
	}
}
