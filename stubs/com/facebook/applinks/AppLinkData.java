// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): deferred app
// links come from Facebook's servers after an install from an ad; none reaches this install, so
// the handler gets null.
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;

public final class AppLinkData {

	public interface CompletionHandler {
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	private String ref;
	private Bundle argumentBundle;

	private AppLinkData() {
	}

	public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
		// Always answers null, without the real server fetch.
		completionHandler.onDeferredAppLinkDataFetched(null);
	}

	public String getRef() {
		return ref;
	}

	public Bundle getArgumentBundle() {
		return argumentBundle;
	}
}
