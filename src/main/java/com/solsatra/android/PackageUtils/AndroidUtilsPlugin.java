/*
 * Forwards crash keys, logs, non-fatal exceptions and Answers events to Crashlytics, reads launch
 * flags from a raw resource, shows and hides a native loading view, picks a landscape orientation,
 * and sends scene reports to iAwareSdk, whose temperature callback toggles dynamicScale. All state
 * is static, so every instance shares it. onPluginStart must run first because most helpers use
 * the stored activity. The Crashlytics and Answers helpers check Fabric.isInitialized() and
 * silently drop their input until Fabric is set up, for example by CrashlyticStart.
 */
package com.solsatra.android.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.GLUtils.SUtils;
import com.solsatra.android.MainActivity;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidUtilsPlugin implements PluginCallbacks
{
    /**
     * Shared by every static helper. It is null until onPluginStart stores the started activity,
     * so showNativeLoading, CrashlyticStart and checkOrientationSettings need that call to have
     * happened.
     */
    static Activity activity = null;
    /**
     * Inflated on the first showNativeLoading and reused after that. hideNativeLoading treats null
     * as nothing ever shown.
     */
    static LinearLayout loadingView = null;

    /**
     * Receives the package name, temperatureCallback and every scene report built in
     * iAwareSdkCallback.
     */
    private static com.huawei.iaware.sdk.a.a iAwareSdk = new com.huawei.iaware.sdk.a.a();
    private static String packageName = "com.solsatra.android.ANMP.GloftMVHM";
    /**
     * Guards the one-time a(packageName, temperatureCallback) call. onPluginStart clears it, so a
     * restarted plugin passes both again.
     */
    private static boolean callbackRegistered = false;
    /**
     * Written by temperatureCallback (true at temperature level 3 or above) and by
     * ChangeDynamicScale. Read through GetChangeDynamicScale.
     */
    private static boolean dynamicScale = false;
    /**
     * Set only by getArguments, when a line equals -UseDlc exactly.
     */
    private static boolean useDlc = false;
    /**
     * Starts empty and grows by a space plus each matching args line in getArguments.
     */
    private static String logCategoryFilter = "";

    public static void ChangeDynamicScale(boolean value)
    {
        dynamicScale = value;
    }

    public static boolean GetChangeDynamicScale()
    {
        return dynamicScale;
    }

    /**
     * Returns true unconditionally, whether or not CrashlyticStart has run.
     */
    public static boolean CrashlyticAvailable()
    {
        return true;
    }

    /**
     * Like every Crashlytics helper below, it ignores null keys and does nothing until Fabric is
     * initialized.
     */
    public static void CrashlyticSetFloatValue(float value, String key){
        if(key != null && Fabric.isInitialized()){
            Crashlytics.getInstance();
            Crashlytics.setFloat(key,value);
        }
    }
    public static void CrashlyticSetIntValue(int value,String key)
    {
        // -1 is treated as "no value", so an int key can never be set to -1 through this method.
        if(value != -1 && key != null && Fabric.isInitialized()){
            Crashlytics.getInstance();
            Crashlytics.setInt(key,value);
        }
    }

    public static void CrashlyticSetBoolValue(boolean value,String key)
    {
        if(key != null && Fabric.isInitialized()){
            Crashlytics.getInstance();
            Crashlytics.setBool(key,value);
        }
    }

    public static void CrashlyticSetObjectValue(String value,String key)
    {
        if(value != null && key != null && Fabric.isInitialized()){
            Crashlytics.getInstance();
            Crashlytics.setString(key,value);
        }
    }

    public static void CrashlyticSetStringValue(String value,String key)
    {
        if(value != null && key != null && Fabric.isInitialized()){
            // The key anon_cred is not stored as a custom key; its value becomes the Crashlytics
            // user identifier instead.
            if(key.equals("anon_cred")){
                Crashlytics.getInstance();
                Crashlytics.setUserIdentifier(value);
            }else {
                Crashlytics.getInstance();
                Crashlytics.setString(key,value);
            }
        }
    }

    public static void CrashlyticLog(String message)
    {
        if(message != null && Fabric.isInitialized()){
            Crashlytics.getInstance();
            Crashlytics.log(message);
        }
    }

    public static void CrashlyticRecordCustomException(String name) {
        if (name != null && Fabric.isInitialized()) {
            // logException records the exception as non-fatal, so the app keeps running.
            StackTraceException exception = new StackTraceException(name);
            Crashlytics.getInstance();
            Crashlytics.logException(exception);
        }
    }

    public static void CrashlyticStart(){
        // Needs activity from onPluginStart. Registering CrashlyticsNdk alongside Crashlytics also
        // covers crashes in native code.
        Fabric.with(activity, new Crashlytics(),new CrashlyticsNdk());
    }


    public static void AnswerLogLevelStart(String name,String customAttributes){
    
        if (Fabric.isInitialized()) {
            LevelStartEvent event = new LevelStartEvent();
            event.putLevelName(name);
            addCustomAttributes(event,customAttributes);
            Answers.getInstance().logLevelStart(event);
        }
    }



    /**
     * A null name leaves the event without a level name. The float score is widened to double.
     */
    public static void AnswerLogLevelEnd(String name,float score, boolean success,String customAttributes){
        if (Fabric.isInitialized()) {
            LevelEndEvent event = new LevelEndEvent();
            if(name != null)
                event.putLevelName(name);
            event.putSuccess(success);
            event.putScore((double) score);
            addCustomAttributes(event,customAttributes);
            Answers.getInstance().logLevelEnd(event);
        }
    }




    public static void AnswerLogCustomEventWithName(String name, String customAttributes){
        if(Fabric.isInitialized()) {
            CustomEvent event = new CustomEvent(name);
            addCustomAttributes(event,customAttributes);
            Answers.getInstance().logCustom(event);
        }
    }

    /**
     * Expects a JSON array of flat objects. For example, [{"mode":"hard"},{"lives":3}] adds
     * mode="hard" and lives="3", since each value goes through toString. A null string adds
     * nothing.
     */
    private static void addCustomAttributes(AnswersEvent eventContainer,String attributes){
        // Convert json string to json array and add custom attributes ( key-value pairs )
        if(attributes != null) {
            // Malformed JSON, or an element that isn't an object, ends the loop at that point.
            // Attributes already added stay on the event, and the caller still logs it.
            try {
                final JSONArray  jsonArr = new JSONArray (attributes);
                for (int i = 0; i < jsonArr.length(); i++)
                {
                    final JSONObject  jObject = jsonArr.getJSONObject (i);
                    final Iterator iter = jObject.keys();
                    while (iter.hasNext()) {
                        final String key = (String) iter.next();
                        eventContainer.putCustomAttribute(key,jObject.get(key).toString());
                    }
                }
            }catch (org.json.JSONException e){

            }
        }
    }
    
    public static boolean getUseDlc()
    {
      return useDlc;
    }

    public static String getLogCategoryFilter()
    {
        return logCategoryFilter;
    }

    /**
     * Compares only the direct children of dstAddress against the exact name. For a missing or
     * unreadable directory, listFiles returns null, the loop throws, and the catch turns that into
     * false.
     */
    public static boolean isDataExist(String dstAddress, String name)
    {
        File[] list;
        try
        {
            list = (new File(dstAddress)).listFiles();
            for (File file : list)
            {
                if (file.getName().equals(name))
                {
                    return true;
                }
            }
        }
        catch (Exception ex)
        {
        }
        return false;
    }

    private static void inflateNativeLoading()
    {
        // Inflated with no parent, so the view is not attached to any layout at this point.
        AndroidUtilsPlugin.loadingView = (LinearLayout)AndroidUtilsPlugin.activity.getLayoutInflater().inflate(R.layout.loading, null);
    }

    public static void showNativeLoading()
    {
        if (AndroidUtilsPlugin.loadingView == null)
        {
            AndroidUtilsPlugin.inflateNativeLoading();
        }
        // runOnUiThread lets any thread call this while the view work still happens on the UI
        // thread.
        AndroidUtilsPlugin.activity.runOnUiThread(new AddContentViewTask());
    }

    public static void hideNativeLoading()
    {
        // Before the first showNativeLoading there is nothing to remove.
        if (AndroidUtilsPlugin.loadingView == null)
        {
            return;
        }
        AndroidUtilsPlugin.activity.runOnUiThread(new RemoveContentViewTask());
    }
  
    public static void getArguments()
    {
      // Reads res/raw/args, one argument per line.
      InputStream inputStream = SUtils.getApplicationContext().getResources().openRawResource(R.raw.args);
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
      try 
      {
        String line;
        while ((line = reader.readLine()) != null)
        {
            // -UseDlc must be the whole line, whereas the check below accepts any line that merely
            // contains -LogCategoryFilter.
            if (line.equals("-UseDlc"))
            {
                AndroidUtilsPlugin.useDlc = true;
                continue;
            }
                  
            if (line.contains("-LogCategoryFilter"))
            {
                // Each match is appended after a space. For example, lines -LogCategoryFilter=A
                // and -LogCategoryFilter=B give " -LogCategoryFilter=A -LogCategoryFilter=B", and
                // calling getArguments again appends them again.
                AndroidUtilsPlugin.logCategoryFilter += " ";
                AndroidUtilsPlugin.logCategoryFilter += line;
            } 
        }
        reader.close();
      } 
      catch (Exception ex) 
      {
      }
    }
  
    public static void checkOrientationSettings()
    {      
      // With system auto-rotate on (setting 1), the sensor chooses between both landscapes. A
      // missing setting reads as 0.
      if(Settings.System.getInt(SUtils.getApplicationContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1)
      {
        AndroidUtilsPlugin.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      }
      else
      {
        // Requires activity to be a MainActivity. With auto-rotate off, sensor landscape or
        // reverse landscape is kept as it is, while portrait or anything else becomes plain
        // landscape.
        int orientation = ((MainActivity) AndroidUtilsPlugin.activity).getScreenOrientation();
        
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
        {
          AndroidUtilsPlugin.activity.setRequestedOrientation(orientation);
        }
        else
        {
          AndroidUtilsPlugin.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
      }
    }
    
  
    public static void iAwareSdkCallback(int fps, int objectCount, int effectCount, boolean loading) 
	  {	  
      if (!callbackRegistered) 
      {
        // Happens on the first report after each plugin start, not in onPluginStart itself.
        iAwareSdk.a(packageName, temperatureCallback);
        callbackRegistered = true;
      }
            
      // Built by concatenation with single quotes and True/False literals. For fps 60, 10 objects,
      // 2 effects and loading, it gives
      // {'level':2,'sceneId':5,'fps':60,'objectCount':10,'effect':2,'safePowerMode':False,'loading':True}.
      String sceneReport = "{'level':2,'sceneId':5,'fps':" + fps + ",'objectCount':" + objectCount +  ",'effect':" + effectCount + ",'safePowerMode':False,'loading':" + (loading ? "True" : "False") + "}";
      
      iAwareSdk.a(sceneReport);
	  }


    /**
     * Its a(String) override parses a JSON report and sets dynamicScale from the report's
     * temperature field.
     */
    private static com.huawei.iaware.sdk.a.c temperatureCallback = new com.huawei.iaware.sdk.a.c() 
    {
        @Override
        public final void a(String temperature) 
        {
          JSONObject report = null;
            try 
            {
                report = new JSONObject(temperature);
            } 
            catch (JSONException e) 
            {
              // A report that isn't valid JSON leaves dynamicScale unchanged.
              return;
            }
          
          // The temperature is read as a string and parsed. For example, {"temperature":"4"} gives
          // 4 and turns dynamic scale on, while "2" turns it off.
          int level = Integer.parseInt(report.optString("temperature"));
          if (level >= 3)
          {
            ChangeDynamicScale(true);
          }
          else
          {
            ChangeDynamicScale(false);
          }
            
        }
    };
  
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
      return false;
    }
    
    public void onPluginStart(Activity activity, ViewGroup viewGroup)
    {
      AndroidUtilsPlugin.activity = activity;
      
      // Deletes this package's OBB folder under external storage on every plugin start.
      SUtils.removeDirectoryRecursively(Environment.getExternalStorageDirectory() + "/Android/obb/com.solsatra.android.ANMP.GloftMVHM");
      // Makes the next iAwareSdkCallback pass packageName and temperatureCallback again.
      AndroidUtilsPlugin.callbackRegistered = false;
    }
    
    public void onPreNativePause()
    {
    }
    
    public void onPostNativePause()
    {
    }
    
    public void onPreNativeResume()
    {
      // Reapplies the orientation rule each time native code is about to resume, so a changed
      // auto-rotate setting takes effect.
      this.checkOrientationSettings();
    }
    
    public void onPostNativeResume()
    {
    }  
}
