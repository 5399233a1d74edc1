/*
 * Fetches data over REST with an OAuth token for the native game layer. getRest stores the token
 * and runs a RestWorker synchronously; the worker calls back here as the listener. Errors then go
 * to nativeGameAPIDidNotComplete and response bodies to nativeGameAPICompleteWithData.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.accounts.AccountManager;
import android.app.Activity;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftMVHM.R;

public class RestManager implements RestManagerListener{

	private static final String TAG = "RestManager";
	

	/**
	 * Built when the class is first loaded, so the game activity must already exist at that point.
	 */
	private static final String CLIENT_ID = GameAPIAndroidGLSocialLib.s_instance.getGameActivity().getString(R.string.game_api_app_id)+".apps.googleusercontent.com";
	

	public static final String SIMPLE_SCOPE = "https://www.googleapis.com/auth/games https://www.googleapis.com/auth/plus.login";
	private static final int IO_BUFFER_SIZE = 4 * 1024;	
	
	private static final int RETRY_COUNT = 10;
	

	private AccountManager mManager;
	/**
	 * Read by RestWorker, which waits on it and also invalidates it after a 401 response.
	 */
	String authToken = null;
	Activity mContext;
	
	public RestManager(Activity activity)
	{
		mContext = activity;
	}

	/**
	 * Runs the whole query on the calling thread and returns only after a listener callback has
	 * fired.
	 */
	public void getRest(String url, String token)
	{
		authToken = token;
		RestWorker worker = new RestWorker(this, this);
		worker.RunQuery(url);
	}


	@Override
	public void onRestError(String error) {
		ConsoleAndroidGLSocialLib.Log_Major_Error("Rest Error:"+error);
		GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Rest Error:"+error);
	}

	/**
	 * Passes the raw response text to native code unchanged, with false and null as the extra
	 * arguments.
	 */
	@Override
	public void onRestResponse(String response) {
		GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData(response, false, null);
	}
}
