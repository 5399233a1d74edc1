/*
 * Runnable that starts user location setup through LocationPlugin.initUserLocation.
 */
package com.solsatra.android.PackageUtils;

final class LocationInitTask implements Runnable
{
    @Override
    public final void run()
    {
        LocationPlugin.initUserLocation();
    }
}
