/*
 * Forwards the "get_broadcast_push" string extra of each received broadcast to
 * SimplifiedAndroidUtils.nativeSendPNData.
 */
package com.solsatra.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PushBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // getStringExtra yields null when the intent lacks this extra, and that null is passed on
        // unchecked.
        final String stringExtra = intent.getStringExtra("get_broadcast_push");
        SimplifiedAndroidUtils.nativeSendPNData(stringExtra);
    }
}
