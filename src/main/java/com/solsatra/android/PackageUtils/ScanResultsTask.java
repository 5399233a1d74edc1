/*
 * Runnable that builds a JSON object from the connected network and the latest scan results using
 * WifiInfoPlugin's append helpers. It passes that object, with the current scanner status, to
 * native code.
 */
package com.solsatra.android.PackageUtils;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

import org.json.JSONObject;

final class ScanResultsTask implements Runnable
{
    ScanResultsTask(ScanResultsReceiver scanResultsReceiver) { }
    
    @Override
    public final void run()
    {
        WifiInfo wifiInfo = WifiInfoPlugin.wifiManager.getConnectionInfo();
        List<ScanResult> scanResult = WifiInfoPlugin.wifiManager.getScanResults();
        
        JSONObject result = new JSONObject();
        
        WifiInfoPlugin.AppendCurrentWifiInfo(result, wifiInfo);
        WifiInfoPlugin.AppendScannedWifiInfo(result, scanResult);
        
        // The status sent is whatever the last InitializeWifiScanner call stored.
        JNIBridge.SetWifiScannerResult(WifiInfoPlugin.scannerStatus, result.toString());
    }
}
