/*
 * Location listener that keeps LocationPlugin's shared status, coordinates, accuracy and age up to
 * date, and at the end of each callback pushes all of them to native code in one call. Status 0
 * means valid, 1 means provider disabled and 2 means no signal. Whenever no usable fix exists, the
 * values are reset before they are sent.
 */
package com.solsatra.android.PackageUtils;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

final class UserLocationListener implements LocationListener
{
    @Override
    public final void onLocationChanged(Location location)
    {
        LocationPlugin.locationStatus = 0; // valid
        
        if(location != null)
        {
            // The incoming fix goes through getLocationToTrack, and the stored values come from
            // the location it returns, which need not be the one received.
            location=LocationPlugin.getLocationToTrack(location);            
            LocationPlugin.latitude = location.getLatitude();
            LocationPlugin.longitude = location.getLongitude();
            LocationPlugin.accuracy = location.getAccuracy();
            // Age is the number of milliseconds between now and the fix time, stored as a string;
            // for example, a fix stamped 1500 ms ago gives "1500".
            LocationPlugin.locationAge = String.valueOf(System.currentTimeMillis() - location.getTime());
        }
        else
        {
            LocationPlugin.resetLocationValues();
        }
        
        JNIBridge.SetUserLocation(LocationPlugin.locationStatus, LocationPlugin.longitude, LocationPlugin.latitude, LocationPlugin.accuracy, LocationPlugin.locationAge);
    }

    @Override
    public final void onProviderDisabled(String provider)
    {
        LocationPlugin.locationStatus = 1; // provider disabled
        LocationPlugin.resetLocationValues();

        JNIBridge.SetUserLocation(LocationPlugin.locationStatus, LocationPlugin.longitude, LocationPlugin.latitude, LocationPlugin.accuracy, LocationPlugin.locationAge);
    }

    @Override
    public final void onProviderEnabled(String provider)
    {
        LocationPlugin.locationStatus = 0; // valid
        
        // Re-enabling any provider reads the last known fix from the network provider, whichever
        // provider the callback names.
        Location location = LocationPlugin.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null)
        {
            location = LocationPlugin.getLocationToTrack(location);
            LocationPlugin.latitude = location.getLatitude();
            LocationPlugin.longitude = location.getLongitude();
            LocationPlugin.accuracy = location.getAccuracy();
            LocationPlugin.locationAge = String.valueOf(System.currentTimeMillis() - location.getTime());
        }
        else
        {
            LocationPlugin.resetLocationValues();
        }
        JNIBridge.SetUserLocation(LocationPlugin.locationStatus, LocationPlugin.longitude, LocationPlugin.latitude, LocationPlugin.accuracy, LocationPlugin.locationAge);
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras)
    {
        // Only an unavailable status resets the values; an available status sets 0 but keeps
        // whatever coordinates were last stored.
        if (status == LocationProvider.OUT_OF_SERVICE || status == LocationProvider.TEMPORARILY_UNAVAILABLE)
        {
            LocationPlugin.locationStatus = 2; // no signal
            LocationPlugin.resetLocationValues();
        }
        else
        {
            LocationPlugin.locationStatus = 0; // valid

        }
        JNIBridge.SetUserLocation(LocationPlugin.locationStatus, LocationPlugin.longitude, LocationPlugin.latitude, LocationPlugin.accuracy, LocationPlugin.locationAge);
    }
}
