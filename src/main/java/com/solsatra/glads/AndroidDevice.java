/*
 * Static helpers that native code calls to read device state and act on the device. They cover
 * network and SIM operator details, display density and orientation, memory and volume,
 * file-system chores, and intents for the browser, calendar, music and screenshots. System
 * services come from the context returned by Utils.GetContext. Several methods catch every
 * exception and answer with an empty string, false or a silent no-op instead of throwing. Modal
 * web views are handed to InGameBrowser together with a new response handler.
 */
package com.solsatra.glads;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.solsatra.android.GLUtils.Device;
import com.solsatra.android.GLUtils.SUtils;
import com.solsatra.android.PackageUtils.AndroidUtils;
import com.solsatra.ingamebrowser.InGameBrowser;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AndroidDevice
{
	private static String TAG = "GLADS";
	/**
	 * Static, so one value is shared by all callers; it starts empty and is what GetUserAgent
	 * returns after posting UserAgentLoadTask.
	 */
	static String userAgent = "";

	static public native void nativeModalWebViewResponse(String jsonParams, String postBody);
	
	/**
	 * Opens the calendar insert screen with fields taken from a JSON object in which begintime,
	 * endtime, title, location and description must all be present. The two times are parsed with
	 * the pattern yyyy-MM-dd-HH:mm in the default time zone. A missing key, a parse error or a
	 * failed startActivity returns false. True means the intent was started, not that the event
	 * was saved.
	 */
	static public boolean AddCalendarEvent(String jsonParams)
	{
		try {
			// Removes only one trailing colon, so "{...}:" becomes "{...}".
			if(jsonParams.endsWith(":")) {
				jsonParams = jsonParams.substring(0, jsonParams.length() - 1);
			}

			JSONObject json = new JSONObject(jsonParams);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
			Date beginDate =sdf.parse(json.getString("begintime"));
			Date endDate =sdf.parse(json.getString("endtime"));
			String title = json.getString("title");
			String location = json.getString("location");
			String description = json.getString("description");
			
			Intent intent = new Intent(Intent.ACTION_INSERT)
			.setData(Events.CONTENT_URI)
			.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginDate.getTime())
			.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getTime())
			.putExtra(Events.TITLE, title)
			.putExtra(Events.DESCRIPTION, description)
			.putExtra(Events.EVENT_LOCATION, location)
			.putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);

			Utils.GetContext().startActivity(intent);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * mkdirs also creates missing parent folders; its result is ignored, so a failure goes
	 * unreported.
	 */
	public static void CreateDirectory(String path)
	{
		File dir = new File(path);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
	}
	
	/**
	 * Removes path and everything under it through RemoveDirectoryRecursive; a plain file goes the
	 * same way.
	 */
	public static void DeleteDirectory(final String path)
	{
		final File dir = new File(path);
		RemoveDirectoryRecursive(dir); 
	}
	
	/**
	 * Returns the internal files directory from getFilesDir, not getCacheDir.
	 */
	public static String GetCachePath()
	{
		return Utils.GetContext().getFilesDir().getAbsolutePath();
	}
	
    /**
     * Returns bare names, not full paths, of the entries under path that are directories. A
     * missing or unreadable path makes list return null, which yields an empty array. GetFiles
     * runs the same loop with the test inverted.
     */
    public static String[] GetChildDirectories(String path)
    {
        File dir = new File(path);
        String[] files = dir.list();
        if (files == null)
        	files = new String[0];
        
        List<String> dirs = new ArrayList<String>();
        for (int i = 0; i < files.length; ++ i)
        {
            if (new File(path + "/" + files[i]).isDirectory())
            	dirs.add(files[i]);
        }
        return dirs.toArray(new String[dirs.size()]);
    }
    
    /**
     * Returns "none" when HasInternetConnection is false. Otherwise it returns "wifi" when
     * SUtils.CheckConnectionType gives 1 and "cellular" for any other value.
     */
    public static String GetConnectionType()
    {
    	boolean connected = HasInternetConnection();        	
    	String connectionTypeS = "none";
    	if (connected)
    	{
    		int connectiontype = SUtils.CheckConnectionType();
    		if(connectiontype == 1){
    			connectionTypeS = "wifi";
    		}else{ // supose it is always some kind of mobile if it's not wifi
    			connectionTypeS = "cellular";
    		}
    	}
    	return connectionTypeS;
    	
    }

    /**
     * Baseline density 160 divided by the screen's densityDpi; for example, a 480 dpi screen gives
     * 160 / 480 ≈ 0.333.
     */
    public static float GetDIPScaleFactor()
    {
    	DisplayMetrics metrics = GetDisplayMetrics();
		return DisplayMetrics.DENSITY_DEFAULT / (float)metrics.densityDpi;
    }

    private static DisplayMetrics GetDisplayMetrics()
    {
		Display display = ((WindowManager)Utils.GetContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return metrics;
    }    
	
    public static String[] GetFiles(String path)
    {
        File dir = new File(path);
        String[] files = dir.list();
        if (files == null)
        	files = new String[0];
        
        List<String> filesL = new ArrayList<String>();
        for (int i = 0; i < files.length; ++ i)
        {
            if (!new File(path + "/" + files[i]).isDirectory())
            	filesL.add(files[i]);
        }
        return filesL.toArray(new String[filesL.size()]);
    }

    public static String GetGoogleAdID()
    {
        if(Device.getGoogleAdIdStatus() == 0)
            return Device.getGoogleAdId();
        else
            return "";

    }
    
    /**
     * Returns the raw status as decimal text, for example "0", where GetGoogleAdID returns the ID
     * only for status 0.
     */
    public static String GetGoogleOptOut()
    {
        return "" + Device.getGoogleAdIdStatus();

    }

	/**
	 * From Android N this is xdpi / 160, so an xdpi of 320 gives 2.0; older versions use the
	 * density field directly.
	 */
	public static float GetLogicalDensity()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			return GetScreenXDPI() / DisplayMetrics.DENSITY_DEFAULT;
		else
			return GetDisplayMetrics().density;
	}
    
	/**
	 * Joins manufacturer and model with an underscore and strips every space, so "Maker Co" and
	 * "Phone 5" give "MakerCo_Phone5".
	 */
	public static String GetModel()
	{
		return (Build.MANUFACTURER + "_" + Build.MODEL).replaceAll(" ", "");
	}

	public static String GetNetworkCountryIso()
	{
		if (!AndroidUtils.IsSimReady())
			return "";
		
		try {
			return Device.getNetworkCountryIso();
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Takes the first three characters of the SIM operator code, so "12345" gives "123". A null or
	 * shorter code throws inside the try and leaves the result empty.
	 */
	public static String GetOperatorMCC()
	{
		if (!AndroidUtils.IsSimReady())
			return "";

		String mcc = "";
		try {
			String simOperator = Device.getSimOperator();
			mcc = simOperator.substring(0, 3);
		} catch (Exception e) {
		}
		return mcc;
	}
	
	/**
	 * Takes everything after the first three characters, so "12345" gives "45". A null code, or
	 * one of three characters or fewer, gives "".
	 */
	public static String GetOperatorMNC()
	{
		if (!AndroidUtils.IsSimReady())
			return "";

		String mnc = "";
		try {
			String simOperator = Device.getSimOperator();
			if (simOperator != null && simOperator.length() > 3)
				mnc = simOperator.substring(3);
		} catch (Exception e) {
		}
		return mnc;
	}
	
	/**
	 * Returns 1 for portrait or reverse portrait and 2 for either landscape. The first test finds
	 * the display's natural shape: taller than wide at rotation 0 or 180, or wider than tall at 90
	 * or 270, means rotation 0 is portrait. Example: a 1280x800 display at rotation 0 fails both
	 * tests, so ROTATION_0 maps to landscape and the method returns 2. A square display also takes
	 * the second branch.
	 */
	public static int GetOrientation()
	{
		Display display = ((WindowManager)Utils.GetContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int rotation = display.getRotation();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width ||
				(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
			switch(rotation) {
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				default:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
			}
		}
		else {
			switch(rotation) {
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				default:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
			}
		}

		return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ? 1 : 2;
	}
	
	public static float GetScreenXDPI()
	{
    	DisplayMetrics metrics = GetDisplayMetrics();
		return metrics.xdpi;
	}
	
	public static float GetScreenYDPI()
	{
    	DisplayMetrics metrics = GetDisplayMetrics();
		return metrics.ydpi;
	}
	
	/**
	 * Music-stream volume as a truncated percentage of its maximum, so 7 of 15 gives 700 / 15 =
	 * 46. A maximum of 0 returns 0 instead of dividing by zero.
	 */
	public static int GetSoundVolume()
	{
	    AudioManager audioManager = (AudioManager)Utils.GetContext().getSystemService(Context.AUDIO_SERVICE);
	    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    
	    if (maxVolume != 0)
	    {
		    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    return volume * 100 / maxVolume;
	    }
	    else
	    	return 0;
	}
	
	public static String GetSystemVersion()
	{
		return Build.VERSION.RELEASE;
	}
	
    /**
     * Total RAM in bytes as a float; before Jelly Bean totalMem is not read and 0 is returned.
     */
    public static float GetTotalMemory()
    {
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) Utils.GetContext().getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(memInfo);
		float totalMemory = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			totalMemory = memInfo.totalMem;
		return totalMemory;
    }
    
    /**
     * Used RAM is totalMem minus availMem, so 4000 and 1500 give 2500. Before Jelly Bean the
     * result is 0.
     */
    public static float GetUsedMemory()
    {
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) Utils.GetContext().getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(memInfo);
		float usedMemory = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			usedMemory = memInfo.totalMem - memInfo.availMem;
		return usedMemory;
    }
	
	public static String GetUserAgent()
	{
    	// RunOnMainThread waits for the main-thread task, so the stored value is set on return.
    	Utils.RunOnMainThread(new UserAgentLoadTask());
		return userAgent;
	}

	/**
	 * True only when an active network exists and reports itself connected; any exception gives
	 * false.
	 */
	public static boolean HasInternetConnection()
	{
		try
		{
			ConnectivityManager connMgr = (ConnectivityManager)Utils.GetContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				return true;
			}
			
			return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
    /**
     * Checks only two signs: "test-keys" in the build tags, or an existing
     * /system/app/Superuser.apk.
     */
    public static boolean IsDeviceRooted()
    {
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys"))
        	return true;
        
    	try {
	    	File file = new File("/system/app/Superuser.apk");
	    	return file.exists();
    	} catch (Exception e) {
    		return false;
    	}
    }
    
	public static void LaunchBrowser(String url)
	{
		try {
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			Utils.GetContext().startActivity(myIntent);
		} catch (Exception e) {
		}
	}
    
	public static void LaunchModalWebView(String params)
	{
		LaunchModalWebView(params, null);
	}
	
	/**
	 * resultMsg may be null, which is what the one-argument overload passes.
	 */
	public static void LaunchModalWebView(String params, Message resultMsg)
	{
		InGameBrowser.ShowInModalMode(params, new ModalWebViewResponseHandler(), resultMsg);
	}
	
	public static void PauseUserMusic()
	{
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		Utils.GetContext().sendBroadcast(intent);
	}
	
	/**
	 * Works depth-first, so every child is removed before its parent, because File.delete cannot
	 * remove a directory that still has entries. Each recursive call catches its own exceptions,
	 * so a failure on one child does not stop its siblings. It does leave the parent non-empty,
	 * though.
	 */
	private static void RemoveDirectoryRecursive(final File dir)
	{
		try
		{
			if (dir.isDirectory())
			{
				String[] children = dir.list();
				if (children != null)
				{
					for (int i = 0; i < children.length; i++)
					{
						File child = new File(dir, children[i]);
						AndroidDevice.RemoveDirectoryRecursive(child);
					}
				}
			}
			
			// rename to a unique name first, then delete the renamed file
			final File dest = new File(dir.getAbsolutePath() + System.currentTimeMillis());
			dir.renameTo(dest);
			
			dest.delete();
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Only non-directories are removed; a directory path is left untouched.
	 */
	public static void RemoveFile(String path)
	{
		try
		{
			File file = new File(path);
			if (!file.isDirectory())
			{
				// Rename to a unique name first, then delete the renamed file
				File dest = new File(file.getAbsolutePath() + System.currentTimeMillis());
				file.renameTo(dest);
				
				dest.delete();
			}
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Decodes Base64 text and writes the bytes unchanged to GLCode_<millis>.png in the public DCIM
	 * folder. The stream is closed in finally even when the write fails. The scanner broadcast
	 * afterwards makes the file visible to gallery apps. Bad Base64, missing storage access and
	 * any other failure are swallowed.
	 */
	public static void SaveScreenshot(final String image)
	{
		try {
			final byte[] data = Base64.decode(image, Base64.DEFAULT);
			final long time = System.currentTimeMillis();
			final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "GLCode_" + time + ".png");
			final FileOutputStream output = new FileOutputStream(file);
			try {
				output.write(data);
			} finally {
				output.close();
			}
			
			final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(file));
			Utils.GetContext().sendBroadcast(intent);
		} catch (Exception e){
		}
	}
}
