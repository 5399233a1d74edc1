/*
 * Runs a periodic WiFi scan and reports the connected and nearby networks to native code as JSON.
 * EnableWifiScanner schedules WifiScanTask every 60 seconds on a single-thread executor. Each run
 * calls InitializeWifiScanner, which sets scannerStatus and, once location permission is granted,
 * registers ScanResultsReceiver; that receiver's task formats results with the two append helpers.
 * Activity pause and resume toggle scanPaused, and DisableWifiScanner cancels the schedule,
 * unregisters the receiver and sends status -1 with an empty object.
 */
package com.solsatra.android.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.ViewGroup;
import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiInfoPlugin implements PluginCallbacks   
{   
	private static Activity activity;
	static WifiManager wifiManager;
	
	/**
	 * A single thread is shared by the timed scan task and the receiver's result task, so the two
	 * never run at the same time.
	 */
	static ScheduledExecutorService scanExecutor = Executors.newSingleThreadScheduledExecutor();
	private static ScheduledFuture scanFuture = null;
	private static ScanResultsReceiver scanResultsReceiver;
	private static long scanIntervalSeconds = 60; // Scan WiFi on an interval of 1 minute
	
	/**
	 * Scanner status as set by InitializeWifiScanner: -1 disabled, 0 ready, 1 no location
	 * permission, 2 WiFi off, 3 scanning unavailable or failed.
	 */
	static int scannerStatus = -1;
	static volatile boolean scannerEnabled = false;
	/**
	 * Starts true, so no scan runs until onPostNativeResume clears it; DisableWifiScanner also
	 * clears it.
	 */
	static volatile boolean scanPaused = true;
	private volatile static boolean receiverRegistered = false;
	
	private static final Runnable scanTask = new WifiScanTask();
	
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public void onPluginStart(Activity act, ViewGroup viewGroup)
	{
		activity = act;
	}

	@Override
	public void onPreNativePause()
	{
		scanPaused = true;
	}

	@Override
	public void onPreNativeResume() { }

	@Override
	public void onPostNativeResume()
	{
		scanPaused = false;
	}

	@Override
	public void onPostNativePause() { }
	
	/**
	 * Checks run in order and the first one that fails sets the status: disabled gives -1, a
	 * missing WifiManager gives 3, WiFi not enabled gives 2 and no location permission gives 1.
	 * Otherwise the status is 0, after making sure the result receiver is registered.
	 */
	static void InitializeWifiScanner()
	{
		if(!scannerEnabled)
		{
			scannerStatus = -1;
			return;
		}
		
		try
		{
			if(wifiManager == null)
				wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
			
			if(wifiManager == null) // This means the scanning capability is not available
			{
				scannerStatus = 3;
				return;
			}
			
			if(WifiManager.WIFI_STATE_ENABLED != wifiManager.getWifiState()) // If WiFi is turned off
			{
				scannerStatus = 2;
				return;
			}
			
			if(PermissionPlugin.isLocationPermissionEnabled())
			{
				if(!receiverRegistered)
				{
					scanResultsReceiver = new ScanResultsReceiver();
					RegisterScannerReceiver();
				}
					
				scannerStatus = 0;				
			}
			else
				scannerStatus = 1;
		}
		catch(Exception exc)
		{
			scannerStatus = 3;
		}
	}
	
	public static void EnableWifiScanner()
	{
		scannerEnabled = true;
		// The schedule is created only once; calling again while it exists only sets the flag, and
		// the first run fires immediately with zero delay.
		if(scanFuture == null)
			scanFuture = scanExecutor.scheduleAtFixedRate(scanTask, 0, scanIntervalSeconds, TimeUnit.SECONDS);
	}
	
	public static void DisableWifiScanner()
	{
		if(scanFuture != null)
		{
			scanFuture.cancel(true);
			scanFuture = null;
		}

		UnregisterScannerReceiver();
		
		scanPaused = false;
		scannerStatus = -1;
		JNIBridge.SetWifiScannerResult(-1, "{}");
	}
	
	public static int GetWifiScannerStatus()
	{
		return scannerStatus;
	}
	
	private static void RegisterScannerReceiver()
	{
		// This guard registers the receiver at most once, and only when scanning is enabled and
		// both a manager and a receiver exist.
		if(!scannerEnabled || wifiManager == null || scanResultsReceiver == null || receiverRegistered)
			return;
		
		activity.registerReceiver(scanResultsReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		receiverRegistered = true;
	}
	
	private static void UnregisterScannerReceiver()
	{
		if(!scannerEnabled || !receiverRegistered || wifiManager == null || scanResultsReceiver == null || !receiverRegistered)
			return;
		
		activity.unregisterReceiver(scanResultsReceiver);
		receiverRegistered = false;
	}
	
	/**
	 * Collects data regarding currently connected WiFi.
	 * @param result JSONObject in which the data will be written.
	 * @param wifiInfo Object from WiFi Manager holding the data for the currently connected WiFi.
	 */
	public static void AppendCurrentWifiInfo(JSONObject result, WifiInfo wifiInfo)
	{
		// Any exception, such as a null network info, silently drops the connected entry.
		try
		{
			NetworkInfo wifiNetInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			
			JSONObject jsWifiInfo = new JSONObject();
			// The connected network is written only when the system reports WiFi as connected; for
			// example, a non-empty SSID while disconnected leaves hasData false and adds nothing.
			boolean hasData = wifiNetInfo.isConnected();
			
			if(!wifiInfo.getSSID().isEmpty() && hasData)
			{
				jsWifiInfo.put("SSID", wifiInfo.getSSID());
				hasData = true;
			}
			
			if(!wifiInfo.getBSSID().isEmpty() && hasData)
			{
				jsWifiInfo.put("BSSID", wifiInfo.getBSSID());
				hasData = true;
			}
			
			// When connected, connected_wifi is added even if both SSID and BSSID were empty,
			// giving an empty object.
			if(hasData)
				result.put("connected_wifi", jsWifiInfo);
		}
		catch(Exception exc)
		{	}
	}
	
	/**
	 * Collects data regarding the available WiFi access points.
	 * @param result JSONObject in which the data will be written.
	 * @param scanResult List containing all WiFi access points intercepted by the scan.
	 */
	public static void AppendScannedWifiInfo(JSONObject result, List<ScanResult> scanResult)
	{
		// Sorting by SSID, then BSSID, reorders the list in place; if it fails, the unsorted list
		// is still written below.
		try // Sort the scan results before writing them
		{
			Collections.sort(scanResult, new Comparator<ScanResult>()
			{
				@Override
				public int compare(ScanResult left, ScanResult right)
				{
					int comparison = left.SSID.compareTo(right.SSID);
					return comparison == 0 ? left.BSSID.compareTo(right.BSSID) : comparison;
				}
			});
		}
		catch(Exception exc)
		{	}
		
		try
		{
			JSONArray scannedWifis = new JSONArray();
			boolean haveSsids = false;
			
			for(ScanResult sr : scanResult)
			{
				JSONObject scanResultItem = new JSONObject();
				boolean hasData = false;
				
				// Each access point becomes an object holding only its non-empty fields; entries
				// with no fields are skipped.
				if(!sr.SSID.isEmpty())
				{
					scanResultItem.put("SSID", sr.SSID);
					hasData = true;
				}
				
				if(!sr.BSSID.isEmpty())
				{
					scanResultItem.put("BSSID", sr.BSSID);
					hasData = true;
				}
				
				// venueName is read only on API level 23 and above, where the field exists.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // If Android 6.0 or newer
				{
					String venueName = sr.venueName.toString();
					if(!venueName.isEmpty())
					{
						scanResultItem.put("Venue", venueName);
						hasData = true;
					}
				}
				
				if(hasData)
				{
					scannedWifis.put(scanResultItem);
					haveSsids = true;
				}
			}
			
			// accumulate adds the array under available_wifis. The key is written only when at
			// least one entry had data, and any exception drops the whole list.
			if(haveSsids)
				result.accumulate("available_wifis", scannedWifis);
		}
		catch (Exception e)
		{	}
	}
}
