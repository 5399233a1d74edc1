// Stand-in for Google Play Services' analytics campaign receiver, to which IReferrerReceiver
// forwards the install referrer. Analytics is a service that can't be had here: the broadcast is
// accepted and nothing is reported.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
