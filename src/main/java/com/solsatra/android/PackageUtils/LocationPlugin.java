package com.solsatra.android.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

/**
 * The user's location for the native side: initUserLocation registers UserLocationListener for
 * the network provider, which reports each change through JNIBridge.SetUserLocation (status 0
 * valid, 1 disabled, 2 no signal).
 */
public class LocationPlugin implements PluginCallbacks
{
    private static Activity activity;
    private static final UserLocationListener listener = new UserLocationListener();
    private static Location trackedLocation;
    /**
     * Two minutes is 120000 ms.
     */
    private static final long NEWER_FIX_MS = 2 * 60 * 1000;

    static LocationManager locationManager;
    static int locationStatus;
    static double latitude;
    static double longitude;
    static float accuracy;
    static String locationAge = "";

    /**
     * Called by the native side from its own thread; the listener is registered on the UI thread,
     * whose looper delivers the updates. Without the location permission it reports status 1.
     */
    public static void initUserLocation()
    {
        // activity must be set by onPluginStart before the first call, or this throws
        // NullPointerException.
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            activity.runOnUiThread(new LocationInitTask());
            return;
        }
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (!PermissionPlugin.isLocationPermissionEnabled())
        {
            // No updates are requested on this path; a later call, once permission is granted,
            // registers the listener.
            listener.onProviderDisabled(LocationManager.NETWORK_PROVIDER);
            return;
        }
        // A minimum time of 0 and a minimum distance of 0 pass on every update the provider makes.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener);
    }

    /**
     * The fix to report: the new one, unless the one reported before is more accurate and less
     * than two minutes older.
     */
    static Location getLocationToTrack(Location location)
    {
        // location must not be null. Example: kept fix 20 m, new fix 50 m taken 60000 ms later;
        // 60000 < 120000, so the kept fix is returned. With equal accuracy the new fix wins.
        if (trackedLocation != null && trackedLocation.getAccuracy() < location.getAccuracy()
            && location.getTime() - trackedLocation.getTime() < NEWER_FIX_MS)
            return trackedLocation;
        // Only a fix that gets reported becomes the one later fixes are compared with.
        trackedLocation = location;
        return location;
    }

    static void resetLocationValues()
    {
        // With trackedLocation cleared, the next fix is taken whatever its accuracy.
        trackedLocation = null;
        latitude = 0;
        longitude = 0;
        accuracy = 0;
        locationAge = "";
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    public void onPluginStart(Activity act, ViewGroup viewGroup)
    {
        activity = act;
    }

    public void onPreNativePause()
    {
    }

    public void onPostNativePause()
    {
    }

    public void onPreNativeResume()
    {
    }

    public void onPostNativeResume()
    {
    }
}
