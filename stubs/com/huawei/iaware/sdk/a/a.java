// Stand-in for Huawei's iAware SDK client (a service of Huawei phones that is not part of this
// project): writes the registration and the game's scene reports to the device log. Without the
// phone's service there is no temperature report, so the callback is not called.
package com.huawei.iaware.sdk.a;

import android.util.Log;

public class a {
	public void a(String packageName, c callback) {
		Log.d("iAware", "registered " + packageName);
	}

	public void a(String sceneReport) {
		Log.d("iAware", sceneReport);
	}
}
