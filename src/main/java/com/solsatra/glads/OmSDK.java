/*
 * Manages an Open Measurement ad session for one ad web view. Calls follow the order Init,
 * OnCreateWebView, OnStartTracking, StopTracking. The create task fills sessionContext and
 * sessionConfig, the start task builds and starts adSession from them, and the stop task finishes
 * it. All three run on the main thread through Utils.RunOnMainThread. SDK activation and partner
 * creation happen at most once per process, in StartAnalytics.
 */
package com.solsatra.glads;

import android.content.Context;

import com.iab.omid.library.gameloft.Omid;
import com.iab.omid.library.gameloft.adsession.AdSession;
import com.iab.omid.library.gameloft.adsession.AdSessionConfiguration;
import com.iab.omid.library.gameloft.adsession.AdSessionContext;
import com.iab.omid.library.gameloft.adsession.Partner;

public class OmSDK
{
	long parent;
	
	/**
	 * Picks the session owners and whether an impression is recorded at start; Init sets it.
	 */
	boolean isVideo;
	AdSessionContext sessionContext = null;
	AdSessionConfiguration sessionConfig = null;
	AdSession adSession = null;
	
	/**
	 * Shared by every instance, and null until activation succeeds.
	 */
	static Partner s_partner;
	/**
	 * Set before activation is tried, so a failed attempt is not repeated.
	 */
	static boolean analyticsStarted = false;
	
	public OmSDK( long parent )
	{
		this.parent = parent;
	}
	
	/**
	 * This is always called on main thread
	 */
	final void HandleStopTracking()
	{
		if ( adSession != null )
		{
			// Cleared after finishing, so a later start builds a new session.
			adSession.finish();
			adSession = null;
		}
	}
	
	public static void StartAnalytics()
	{
		if ( analyticsStarted ) return;
		analyticsStarted = true;		
		
		try
		{
			boolean activateResult = false;
			String apiVersion = Omid.getVersion();
			Context ctx = Utils.GetContext();
			// Without a parent view the context is null, so activation is skipped and native code
			// is told it failed.
			if ( apiVersion != null && ctx != null )
			{
				activateResult = Omid.activateWithOmidApiVersion( apiVersion, ctx );
			}
			
			NativeOnSDKActivated( activateResult );
			if ( activateResult )
			{
				// The library version string comes from native code.
				s_partner = Partner.createPartner("ExampleStudio", NativeGetLibraryVersion() );
			}
		}
		catch(Exception err)
		{
		}
	}
	
	public static native void NativeOnSDKActivated( boolean success );
	public static native String NativeGetLibraryVersion();
	
	public void Init( boolean video )
	{
		this.isVideo = video;
	}
	
	public void OnCreateWebView( Object webView )
	{
		Utils.RunOnMainThread( new OmCreateSessionContextTask( this, webView ));
	}
	
	public void OnStartTracking( Object webView )
	{
		Utils.RunOnMainThread( new OmStartSessionTask( this, webView ) );
	}
	
	public void StopTracking()
	{
		Utils.RunOnMainThread( new OmStopTrackingTask( this ) );
	}
}
