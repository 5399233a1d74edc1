// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): starts the
// Facebook share screen for request 64207. The native mode needs the Facebook app
// (com.facebook.katana) and answers an error without it; the automatic mode always shows.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
	public enum Mode {
		AUTOMATIC, NATIVE
	}

	private static final int SHARE_REQUEST_CODE = 64207;

	private final Activity activity;
	private CallbackManager callbackManager;
	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public boolean canShow(ShareContent content, Mode mode) {
		if (mode != Mode.NATIVE)
			return true;
		try {
			activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		this.callbackManager = callbackManager;
		this.callback = callback;
	}

	public void show(ShareContent content, Mode mode) {
		if (!canShow(content, mode)) {
			CallbackManager.fail(callback, "The native share dialog needs the Facebook app");
			return;
		}
		Intent screen = new Intent("com.facebook.SHARE");
		if (content instanceof ShareLinkContent)
			screen.setData(((ShareLinkContent) content).getContentUrl());
		// The result carries no post id, unlike the real Sharer.Result.
		CallbackManager.start(activity, screen, SHARE_REQUEST_CODE, callbackManager, callback, data -> new Sharer.Result());
	}
}
