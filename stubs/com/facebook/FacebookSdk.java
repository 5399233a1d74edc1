// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): keeps the
// application context; the app id is the app's string resource "facebook_app_id".
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static Context applicationContext;

	private FacebookSdk() {
	}

	public static void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	public static String getApplicationId() {
		int id = applicationContext.getResources().getIdentifier("facebook_app_id", "string", applicationContext.getPackageName());
		return id == 0 ? null : applicationContext.getString(id);
	}
}
