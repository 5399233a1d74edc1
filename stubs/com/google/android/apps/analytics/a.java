// Stand-in for the install referrer receiver of Google's legacy analytics library, which the
// app's IReferrerReceiver extends (the library's own obfuscated name). Analytics is a service
// that can't be had here: the broadcast is accepted and nothing is reported.
package com.google.android.apps.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class a extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
