package com.solsatra.android.PackageUtils;

import android.net.wifi.WifiInfo;

import org.json.JSONObject;

final class WifiScanTask implements Runnable
{   
    @Override
    public final void run()
    {
        // Skips the tick while the game is paused or the scanner is off; the schedule itself keeps
        // running.
        if(!WifiInfoPlugin.scannerEnabled || WifiInfoPlugin.scanPaused)
            return;
        
        WifiInfoPlugin.InitializeWifiScanner();
        
        if(2 == WifiInfoPlugin.scannerStatus || 3 == WifiInfoPlugin.scannerStatus) // WiFi turned off or scanner not available
        {
            JNIBridge.SetWifiScannerResult(WifiInfoPlugin.scannerStatus, "{}");
        }
        else if(PermissionPlugin.isLocationPermissionEnabled()) // If we can read location
        {
            // scannerStatus here is 0, or -1 if the scanner was disabled just before; results come
            // later through ScanResultsReceiver.
            WifiInfoPlugin.wifiManager.startScan(); // Start WiFi scan; results should arrive later through the result receiver.
        }
        else // Else, just send SSID and BSSID of the currently connected WiFi
        {
            WifiInfo wifiInfo = WifiInfoPlugin.wifiManager.getConnectionInfo();
            JSONObject result = new JSONObject();
            WifiInfoPlugin.AppendCurrentWifiInfo(result, wifiInfo);
            
            JNIBridge.SetWifiScannerResult(WifiInfoPlugin.scannerStatus, result.toString());
        }
    }
}
