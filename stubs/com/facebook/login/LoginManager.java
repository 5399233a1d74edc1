// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): a login
// starts the Facebook login screen for request 64206 with the permissions asked for. Its result
// (through the CallbackManager) is the user's answer: RESULT_OK grants what was asked but the
// permissions named in the extra "declined_permissions", and makes a new access token for the
// user of this install (an id made once); RESULT_CANCELED cancels.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class LoginManager {
	public static final String EXTRA_DECLINED_PERMISSIONS = "declined_permissions";
	private static final int LOGIN_REQUEST_CODE = 64206;
	private static final LoginManager instance = new LoginManager();

	private CallbackManager callbackManager;
	private FacebookCallback<LoginResult> callback;

	private LoginManager() {
	}

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callbackManager = callbackManager;
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		final Set<String> asked = new LinkedHashSet<>();
		for (String permission : permissions)
			if (!permission.isEmpty())
				asked.add(permission);
		Intent screen = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(asked));
		CallbackManager.start(activity, screen, LOGIN_REQUEST_CODE, callbackManager, callback, data -> logIn(asked, data));
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	private static LoginResult logIn(Set<String> asked, Intent answer) {
		List<String> declined = answer == null ? null : answer.getStringArrayListExtra(EXTRA_DECLINED_PERMISSIONS);
		Set<String> granted = new LinkedHashSet<>(asked);
		if (declined != null)
			granted.removeAll(declined);
		AccessToken old = AccessToken.getCurrentAccessToken();
		Set<String> permissions = new LinkedHashSet<>();
		Set<String> declinedPermissions = new LinkedHashSet<>();
		if (old != null) {
			permissions.addAll(old.getPermissions());
			declinedPermissions.addAll(old.getDeclinedPermissions());
		}
		permissions.addAll(granted);
		declinedPermissions.removeAll(granted);
		for (String permission : asked)
			if (!granted.contains(permission))
				declinedPermissions.add(permission);
		// The token string is a random UUID, not one issued by Facebook.
		AccessToken token = new AccessToken(UUID.randomUUID().toString(), FacebookSdk.getApplicationId(), userId(),
				permissions, declinedPermissions);
		AccessToken.setCurrentAccessToken(token);
		return new LoginResult(granted);
	}

	private static String userId() {
		SharedPreferences prefs = FacebookSdk.getApplicationContext().getSharedPreferences("facebook", Context.MODE_PRIVATE);
		String id = prefs.getString("user_id", null);
		if (id == null) {
			// The user id is a 15-digit number made once per install, not one given by Facebook.
			id = Long.toString(100000000000000L + Math.floorMod(new Random().nextLong(), 900000000000000L));
			prefs.edit().putString("user_id", id).apply();
		}
		return id;
	}
}
