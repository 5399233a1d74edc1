package com.solsatra.android.PackageUtils;

/** Android's own location permission request; must run on the UI thread. */
final class RequestPermissionsTask implements Runnable
{
    public final void run()
    {
        // The request code must be 0 or more; the answer is read on resume, not by code.
        PermissionPlugin.activity.requestPermissions(PermissionPlugin.LOCATION, 0);
    }
}
