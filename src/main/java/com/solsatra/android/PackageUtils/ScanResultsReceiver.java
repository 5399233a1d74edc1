/*
 * Broadcast receiver that, on each delivery, queues one shared ScanResultsTask on WifiInfoPlugin's
 * single-thread executor, so results are processed off the thread that delivers the broadcast.
 */
package com.solsatra.android.PackageUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScanResultsReceiver extends BroadcastReceiver
{
    private Runnable scanTask = new ScanResultsTask(this);
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        WifiInfoPlugin.scanExecutor.submit(scanTask);
    }
}
