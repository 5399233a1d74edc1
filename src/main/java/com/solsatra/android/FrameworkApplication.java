package com.solsatra.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

public class FrameworkApplication extends Application {
    private static Context appContext = null;

    public static Context getContext() {	
	if(appContext == null)
	    throw new GLException("getContext() FrameworkApplication.context == null");
	    
	return appContext;
    }
    public static Context getContext(Activity activity) {
	if(appContext == null)
	{
	    Log.i("context", "FrameworkApplication.context is null, retrieve it from Activity");

	    appContext = activity.getApplicationContext();
	    if(appContext == null)
		throw new GLException("getContext(Activity) FrameworkApplication.context == null");
	}	    
	return appContext;
    }

    @Override
	protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
		uk.lgl.MainActivity.Start(this);
	    byte [] valueB  	= Base64.decode("VOG6o2kgTU9EIHThuqFpIE1PRExILkNPTQ==" , Base64.DEFAULT);
	    Toast.makeText(this, new String(valueB), Toast.LENGTH_LONG).show();
		super.onCreate();
		appContext = getApplicationContext();
		Log.i("context", "init context");
    }
    
}
