// Stand-in for the registrar of Google Cloud Messaging, a retired push service that is not part of
// this project: only what GCMIntentService calls. The registered-on-server flag lives in the app's
// preferences.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static boolean isRegisteredOnServer(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).getBoolean("onServer", false);
	}
}
