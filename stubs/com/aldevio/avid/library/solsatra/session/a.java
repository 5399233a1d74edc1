// Stand-in for the AVID SDK (see AvidManager): the caller's handle on a session: a() is its id,
// a(view, activity) registers the ad's view.
package com.aldevio.avid.library.solsatra.session;

import android.app.Activity;
import android.webkit.WebView;

public class a {
	private final String id;
	WebView view;
	Activity activity;

	a(String id) {
		this.id = id;
	}

	public String a() {
		return id;
	}

	public void a(WebView view, Activity activity) {
		this.view = view;
		this.activity = activity;
	}
}
