/*
 * Runs as a separate thread that reads the advertising ID through Google Play services. It stores
 * the result in the shared static fields Device.adId and Device.adTrackingStatus, where the status
 * is 0 when tracking is allowed, 1 when limited, 2 when Play services is unavailable and 4 for any
 * other failure.
 */
package com.solsatra.android.GLUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

final class AdIdFetcher extends Thread
{
    @Override
    public final void run()
    {
        try
        {
            // getAdvertisingIdInfo blocks and throws when called on the main thread, and that
            // error would end in the generic catch with status 4.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(SUtils.getApplicationContext());
            if(info.isLimitAdTrackingEnabled())
            {
                Device.adTrackingStatus = 1;
            } else {
                Device.adTrackingStatus = 0;
            }

            Device.adId = info.getId();
        }
        catch (GooglePlayServicesNotAvailableException ex)
        {
            // Encountered an unrecoverable error connecting to GooglePlayServices.
            Device.adTrackingStatus = 2;
            Device.adId = "";
        }
        catch (Exception ex)
        {
            // Encountered an unknown error.
            Device.adTrackingStatus = 4;
            Device.adId = "";
        }
    }
}
