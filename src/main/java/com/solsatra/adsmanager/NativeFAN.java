/*
 * Drives one Facebook Audience Network native ad at a time, attached as an overlay to
 * AdsManager.relativeLayout, while every step is posted through AdsManager.parentViewGroup so
 * calls run in order on the UI thread. LoadNative posts the creation of a NativeAd whose results
 * go to a new NativeFANListener; ShowNative applies the layout settings and then builds and
 * registers the ad view; HideNative posts DistroyNative and reports ADS_FINISHED or a
 * hide-before-loaded error. The static fields nativeAd, nativeAdLayout, m_adsLocation and
 * m_isShown are the state these steps share.
 */
package com.solsatra.adsmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.CustomErrors;
import com.solsatra.adsmanager.Constants.EventType;

class NativeFAN {
	/**
	 * Created on the UI thread by each load, before the ad has finished loading, and cleared by
	 * DistroyNative; HideNative acts only while it is non-null.
	 */
	public static NativeAd nativeAd;
	/**
	 * Non-null only while an ad layout is attached to AdsManager.relativeLayout.
	 */
	public static RelativeLayout nativeAdLayout;
	public static String m_adsLocation= "";

	/**
	 * Set once the layout settings succeed, even if no ad was there to draw; HideNative clears it
	 * after tearing down.
	 */
	static boolean m_isShown=false;
	
	static public void LoadNative(final String sdkLocation, String adsLocation)
	{
		JavaUtils.AdsManagerLogInfo("NativeFAN.java","LoadNative ", "sdkLOcation = ("+sdkLocation+")");

		// Without a parent view there is no request and no change of location.
		if(AdsManager.parentViewGroup!=null)
		{
			// The old layout is removed through a posted hide, which runs before the posted load
			// because both go through the same view queue, and reports the old ad's location.
			if(nativeAdLayout!=null)
			{
				HideNative();
			}
			m_adsLocation=adsLocation;

			AdsManager.parentViewGroup.post(new Runnable(){
			@Override
			public void run(){
				// The ad is created on the UI thread; until this runs, nativeAd stays null and a
				// show finds nothing. An ad loaded before and never shown is destroyed first.
				if(nativeAd!=null && nativeAdLayout==null)
				{
					nativeAd.destroy();
				}
				nativeAd = new NativeAd(AdsManager.mainActivity, sdkLocation);
				NativeFANListener nativeAdListener = new NativeFANListener();
		
				nativeAd.setAdListener(nativeAdListener);
				
				// Loading finishes asynchronously, and NativeFANListener receives the result.
				nativeAd.loadAd();
			}});
		}
	}
	
	static public void ShowNative(final int sizeX, final int sizeY, final int posX, final int posY, final String layoutName, final String fontLocation)
	{
		if(AdsManager.parentViewGroup!=null)
		{
			AdsManager.parentViewGroup.post(new Runnable() {
			@Override
			public void run()
			{
			    // On failure nothing is built, and ADS_ERROR with NATIVE_LAYOUT_FAIL is sent with
			    // the current location.
			    if(JavaUtils.SetNativeSettings(sizeX, sizeY, posX, posY, layoutName, fontLocation))
			    {
			    	ShowNative();
			    	m_isShown=true;
			    }
			    else
			    {
			    	JavaUtils.AdsManagerLogError("NativeFAN.java","ShowNative", "SetNativeSettings failed");
			    	JavaUtils.AdsManagerLogInfo("NativeFAN.java","ShowNative", "Notify Event ADS_ERROR");
			    	FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_ERROR, CustomErrors.NATIVE_LAYOUT_FAIL, m_adsLocation);
			    }
			}
			});
	
		}
	}
	/**
	 * The layout is attached to AdsManager.relativeLayout, the overlay that DistroyNative removes it
	 * from.
	 */
	static public void ShowNative()
	{
		JavaUtils.AdsManagerLogInfo("NativeFAN.java","ShowNative", "");

	    if (nativeAd != null) 
	    {
	    	// A layout shown before is replaced, not left on screen beside the new one.
	    	AdsManager.relativeLayout.removeView(nativeAdLayout);
	    	nativeAdLayout=new RelativeLayout(AdsManager.mainActivity);
	    	nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
	    	nativeAdLayout.addView(JavaUtils.nativeAdView);

	    	if(JavaUtils.hasCloseButton)
	    	{
	    		JavaUtils.AdsManagerLogInfo("NativeFAN.java","ShowNative", "hasCloseButton");

	    		// The close button keeps its own size and margins but is pinned to the top-right
	    		// corner of the ad layout.
	    		ViewGroup.LayoutParams buttonParams = JavaUtils.closeAdButton.getLayoutParams();

	    		RelativeLayout.LayoutParams layoutRuleParams = new RelativeLayout.LayoutParams(buttonParams);
    			layoutRuleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    			layoutRuleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    			if(buttonParams instanceof ViewGroup.MarginLayoutParams)
	  			{
	  				ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) buttonParams;
	  	    		layoutRuleParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
	
	  			}
	    		// A view can have only one parent, so the button is detached before addView, which
	    		// would otherwise throw.
	    		JavaUtils.RemoveViewFromParent(JavaUtils.closeAdButton);
	    		nativeAdLayout.addView(JavaUtils.closeAdButton, layoutRuleParams);

	    		JavaUtils.closeAdButton.setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View v) {
	    				JavaUtils.AdsManagerLogInfo("NativeFAN.java","ShowNative", "Click closeAdButton(FAN) native");
	    				HideNative();
	    			}
	    		});
	    	}

	    	// Each text or image is set only when both the ad and the layout provide it; an absent
	    	// one keeps whatever its view held before.
	    	if (nativeAd.getAdCallToAction() != null && JavaUtils.nativeAdCallToAction != null) 
	    	{
	    		JavaUtils.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
	    	}

	    	if (nativeAd.getAdTitle() != null && JavaUtils.nativeAdTitle != null) 
	    	{
	    		JavaUtils.nativeAdTitle.setText(nativeAd.getAdTitle());
	    	}

	    	if (nativeAd.getAdBody() != null && JavaUtils.nativeAdBody != null) 
	    	{
	    		JavaUtils.nativeAdBody.setText(nativeAd.getAdBody());
	    	}

	    	if (nativeAd.getAdCoverImage() != null && JavaUtils.nativeMediaView != null) 
	    	{
	    		((MediaView) JavaUtils.nativeMediaView).setNativeAd(nativeAd);
	    	}

	    	if (nativeAd.getAdSocialContext() != null && JavaUtils.nativeAdSocialContext != null) 
	    	{
	    		JavaUtils.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
	    	}

	    	if (nativeAd.getAdIcon() != null&& JavaUtils.nativeAdIcon != null) 
	    	{
	    		// The SDK fetches the icon and places it in the image view itself.
	    		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), JavaUtils.nativeAdIcon);
	    	}

	    	// The container is cleared before the AdChoices view is added, so each show leaves
	    	// exactly one child, at index 0.
	    	if(JavaUtils.nativeAdFavIcon != null)
	    	{
	    		JavaUtils.nativeAdFavIcon.removeAllViews();//fav icon will add its own image
	    		AdChoicesView adChoiceView = new AdChoicesView(AdsManager.mainActivity, nativeAd, true);
	    		JavaUtils.nativeAdFavIcon.addView(adChoiceView, 0);
	    	}

	    	// Registering the whole ad view lets the SDK handle clicks on it.
	    	nativeAd.registerViewForInteraction(JavaUtils.nativeAdView);

	    	AdsManager.relativeLayout.addView(nativeAdLayout);
	    	JavaUtils.AdsManagerLog("NativeFAN.java ","ShowNative", " Notify Event ADS_VIEW");
	      	// This FAN.NotifyEvent overload takes no error code.
	      	FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_VIEW, m_adsLocation);
	    }
	}
	
	
	static public void HideNative()
	{
		// The location of the ad to hide, kept before a reload sets the next one.
		final String adsLocation = m_adsLocation;
		if(AdsManager.parentViewGroup!=null)
		{
			AdsManager.parentViewGroup.post(new Runnable() {
			@Override
			public void run()
			{
				// With nothing loaded there is no teardown and no event, and m_isShown is left as
				// it is.
				if(nativeAd!=null)
				{
					DistroyNative();
					// Trace: load requested, then hide before ShowNative; nativeAd exists but
					// m_isShown is false, so the pending ad is destroyed and HIDE_BEFORE_LOADED is
					// reported.
					if(m_isShown)
					{
						JavaUtils.AdsManagerLogInfo("NativeFAN.java","HideNative", "Notify Event ADS_FINISHED");
						FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_FINISHED, adsLocation);
					}
				  	else
				  	{
				  		JavaUtils.AdsManagerLogError("NativeFAN.java","HideNative", "Hide before load");
				  		JavaUtils.AdsManagerLogInfo("NativeFAN.java","HideNative", "Notify Event ADS_ERROR");
				  		FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_ERROR, CustomErrors.HIDE_BEFORE_LOADED, adsLocation);
				  	}
					m_isShown=false;
				}
			}
			});
		}
	}

	
	/**
	 * Removes the layout from AdsManager.relativeLayout, empties it and destroys the ad; it sends
	 * no event and leaves m_isShown to the caller.
	 */
	static public void DistroyNative()
    {
		if(AdsManager.relativeLayout!=null)
		{
			AdsManager.relativeLayout.removeView(nativeAdLayout);
		}
	    if(nativeAdLayout!=null)
	    {
	    	nativeAdLayout.removeAllViews();
	    	nativeAdLayout=null;
	    }
	    
	    if(nativeAd!=null)
	    {
	    	nativeAd.destroy();
	    	nativeAd=null;
	    }
    }
	
	static public void ChangeNative(final int posX,final int posY)
	{
		if(AdsManager.parentViewGroup!=null)
		{
			AdsManager.parentViewGroup.post(new Runnable() {
			@Override
			public void run()
			{
				// A position change with no layout on screen is dropped, not stored.
				if(nativeAdLayout!=null)
				{
					JavaUtils.ChangeNativePosition(posX,posY);
					nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
				}
			}
			});
		}
	}
}
