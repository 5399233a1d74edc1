// Stand-in for Huawei's iAware SDK client (a service of Huawei phones that is not part of this
// project): keeps the registered callback and writes the game's scene reports to the device log.
// Without the phone's service there is no temperature report, so the callback is not called.
package com.huawei.iaware.sdk.a;

import android.util.Log;

public class a {
	private c callback;

	public void a(String packageName, c callback) {
		this.callback = callback;
		Log.d("iAware", "registered " + packageName);
	}

	public void a(String sceneReport) {
		Log.d("iAware", sceneReport);
	}
}
