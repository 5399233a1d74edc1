// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): starts the
// Facebook game request screen for request 64210; a request needs a logged-in user and answers an
// error without one.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;

public final class GameRequestDialog {
	/**
	 * Holds no request id or recipients, unlike the real SDK's result.
	 */
	public static final class Result {
	}

	private static final int REQUEST_REQUEST_CODE = 64210;

	private final Activity activity;
	private CallbackManager callbackManager;
	private FacebookCallback<Result> callback;

	public GameRequestDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		this.callbackManager = callbackManager;
		this.callback = callback;
	}

	public void show(GameRequestContent content) {
		if (AccessToken.getCurrentAccessToken() == null) {
			CallbackManager.fail(callback, "A game request needs a logged-in user");
			return;
		}
		Intent screen = new Intent("com.facebook.GAME_REQUEST").putExtra("title", content.getTitle())
				.putExtra("message", content.getMessage());
		if (content.getRecipients() != null)
			screen.putStringArrayListExtra("to", new ArrayList<>(content.getRecipients()));
		else if (content.getFilters() != null)
			screen.putExtra("filters", content.getFilters().name());
		CallbackManager.start(activity, screen, REQUEST_REQUEST_CODE, callbackManager, callback, data -> new Result());
	}
}
