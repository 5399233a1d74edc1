/*
 * Drives one AdMob native content ad at a time as an overlay in AdsManager.parentViewGroup,
 * keeping all state in static fields shared with NativeAdMobListener. LoadNative posts an AdLoader
 * request whose listener stores the loaded ad in nativeContentAd; ShowNative posts the layout
 * setup and then ShowContentAdView builds the ad view; HideNative posts the teardown through
 * DistroyNative and reports ADS_FINISHED or ADS_ERROR. Every UI change goes through
 * parentViewGroup.post, so the steps run in the order they were called. The three flags record
 * which of load, show and hide happened since the last load, and HideNative and the listener read
 * them to decide what to do and report.
 */
package com.solsatra.adsmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.CustomErrors;
import com.solsatra.adsmanager.Constants.EventType;

import java.util.List;

class NativeAdMob
{
  /**
   * Location string attached to every event; each LoadNative replaces it.
   */
  public static String m_adsLocation="";
  /**
   * Container that ShowContentAdView adds to parentViewGroup; it is non-null only while an ad is
   * on screen, which is how LoadNative and a stale hide tell that something must be removed.
   */
  public static RelativeLayout nativeAdLayout;
  /**
   * Written by the listener when an ad loads; DistroyNative destroys and clears it, and
   * ShowContentAdView does nothing while it is null.
   */
  public static NativeContentAd nativeContentAd;
  /**
   * A fresh listener is created for each load.
   */
  public static NativeAdMobListener nativeAdMobListener;
  /**
   * Set by each LoadNative and cleared by DistroyNative; HideNative tears down and reports only
   * while it is true.
   */
  static boolean m_loadWasCalled=false;
  /**
   * Set by HideNative and cleared by LoadNative; while it is true, ShowNative posts nothing and
   * the listener destroys a newly loaded ad.
   */
  public static boolean m_hideWasCalled=false;
  /**
   * Tells HideNative whether to report ADS_FINISHED (shown) or HIDE_BEFORE_LOADED (not shown).
   */
  static boolean m_showWasCalled=false;
  
  static public void LoadNative(final String sdkLocation, String adsLocation)
  {
	  JavaUtils.AdsManagerLogInfo("NativeAdMob.java","LoadNative", "sdkLocation = ("+sdkLocation+")");
	  // Without a parent view nothing happens at all: no request, no flag change and no event.
	  if(AdsManager.parentViewGroup!=null)
	  {
		  // A layout still on screen is torn down first, but that teardown is posted, so it runs
		  // before the posted load below; it reports the location of the ad it hides.
		  if(nativeAdLayout!=null)
		  {
			  HideNative();
		  }
		  m_adsLocation=adsLocation;
	  	
		  nativeAdMobListener=new NativeAdMobListener();
			  
		  AdsManager.parentViewGroup.post(new Runnable(){
		  @Override
  		  public void run(){
			  AdLoader adLoader;
			  adLoader=new AdLoader.Builder(AdsManager.mainActivity, sdkLocation)
			  .forContentAd(nativeAdMobListener)
			  .withAdListener(nativeAdMobListener)
			  .build();
			  // The consent bundle is sent as network extras on every request; the result arrives
			  // later through nativeAdMobListener.
			  adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, AdMob.GetConsentBoundle()).build());
		  }});
		  
		  // These run right after posting, so a show or hide called at once sees the new load
		  // state; clearing m_hideWasCalled is also what lets the hide posted above see, when it
		  // runs, that a newer load followed it.
		  m_loadWasCalled=true;
		  m_showWasCalled=false;
		  m_hideWasCalled=false;
	  }
  }
  
  static public void ShowContentAdView()
  {
	  JavaUtils.AdsManagerLogInfo("NativeAdMob.java","ShowContentAdView", "");
	  // With no loaded ad this returns silently, with no view and no event, even though ShowNative
	  // already counted a show.
	  if (nativeContentAd != null) 
	  {
		  // A layout shown before is replaced, not left on screen beside the new one.
		  AdsManager.parentViewGroup.removeView(nativeAdLayout);
		  nativeAdLayout=new RelativeLayout(AdsManager.mainActivity);
		  nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
		  
		  if(JavaUtils.hasCloseButton)
	  		{
			  JavaUtils.AdsManagerLogInfo("NativeAdMob.java ","ShowContentAdView", " hasCloseButton");
	  			// The close button keeps its size and margins but is pinned to the top-left corner
	  			// of the ad layout.
	  			ViewGroup.LayoutParams buttonParams = JavaUtils.closeAdButton.getLayoutParams();
	  			
	  			RelativeLayout.LayoutParams layoutRuleParams = new RelativeLayout.LayoutParams(buttonParams);
	  			layoutRuleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	  			layoutRuleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	  			
	  			if(buttonParams instanceof ViewGroup.MarginLayoutParams)
	  			{
	  				ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) buttonParams;
	  	    		layoutRuleParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
	
	  			}
	  			
	  			// A view can have only one parent, so the button is detached first; addView would
	  			// otherwise throw.
	  			JavaUtils.RemoveViewFromParent(JavaUtils.closeAdButton);
	  			nativeAdLayout.addView(JavaUtils.closeAdButton, layoutRuleParams);
	  			
	  			JavaUtils.closeAdButton.setOnClickListener(new View.OnClickListener() {
	  		        @Override
	  		        public void onClick(View v) {
	  		        	JavaUtils.AdsManagerLogInfo("NativeAdMob.java","ShowContentAdView", "Click closeAdButton(AdMob) native");
	  		        	HideNative();
	  		        }
	  		    });
	  		}
		  
		  // JavaUtils.nativeAdView must be a NativeContentAdView here, or the cast throws
		  // ClassCastException.
		  NativeContentAdView adView = (NativeContentAdView) JavaUtils.nativeAdView;
		  
		  // Each asset is filled and registered with the ad view only when the ad carries it and
		  // the layout has a matching view; a missing pair is skipped, not reported.
		  if(nativeContentAd.getCallToAction() != null && JavaUtils.nativeAdCallToAction != null) 
		  {
			  JavaUtils.nativeAdCallToAction.setText(nativeContentAd.getCallToAction());
			  adView.setCallToActionView(JavaUtils.nativeAdCallToAction);
		  }

		  if(nativeContentAd.getBody() != null && JavaUtils.nativeAdBody != null) 
		  {
			  JavaUtils.nativeAdBody.setText(nativeContentAd.getBody());
			  adView.setBodyView(JavaUtils.nativeAdBody);
		  }
		  
		  if(nativeContentAd.getHeadline() != null && JavaUtils.nativeAdTitle != null) 
		  {
			  JavaUtils.nativeAdTitle.setText(nativeContentAd.getHeadline());
			  adView.setHeadlineView(JavaUtils.nativeAdTitle);
		  }

		  if (nativeContentAd.getLogo() != null && JavaUtils.nativeAdIcon != null) 
		  {
			  JavaUtils.nativeAdIcon.setImageDrawable(nativeContentAd.getLogo().getDrawable());
			  adView.setLogoView(JavaUtils.nativeAdIcon);
		  }
		  
		  if (nativeContentAd.getImages() != null && JavaUtils.nativeMediaView != null) 
		  {
			  List<NativeAd.Image> images = nativeContentAd.getImages();
			  // Only the first image is shown; an empty list leaves the image view's drawable
			  // unchanged, but the view is still registered.
			  if (images != null && images.size() > 0) {
				  ((ImageView) JavaUtils.nativeMediaView).setImageDrawable(images.get(0).getDrawable());
			  }
			  adView.setImageView(JavaUtils.nativeMediaView);
		  }
		  
		  // Some assets are not guaranteed to be in every NativeContentAd.
		  if (nativeContentAd.getAdvertiser() != null&& JavaUtils.nativeAdSocialContext != null) {
		  	JavaUtils.nativeAdSocialContext.setText(nativeContentAd.getAdvertiser());
		  	adView.setAdvertiserView(JavaUtils.nativeAdSocialContext);
		  }
		  
		  // Binding comes after the asset views are registered, so the SDK knows every view it
		  // tracks.
		  adView.setNativeAd(nativeContentAd);
		  
		  nativeAdLayout.addView(adView);
		  
		  AdsManager.parentViewGroup.addView(nativeAdLayout);
		  
		  // Non-error events carry code 0.
		  AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_VIEW, 0, m_adsLocation);
		  JavaUtils.AdsManagerLogInfo("NativeAdMob.java","ShowContentAdView", "Notify Event ADS_VIEW");
	  }
  }
  
  static public void ShowNative(final int sizeX, final int sizeY, final int posX, final int posY, final String layoutName)
  {
	  JavaUtils.AdsManagerLogInfo("NativeAdMob.java","ShowNative", "size_x = ("+sizeX+"), size_y = ("+sizeY+"), pos_x = ("+posX+"), pos_y =("+posY+"), layout = ("+layoutName+")");
	  if(AdsManager.parentViewGroup!=null)
	  {
		  m_showWasCalled=true;
		  // Once a hide is requested, shows are ignored until the next LoadNative clears the flag.
		  if(m_hideWasCalled)
		  {
			  //Do nothing
		  }
		  else
		  {
			  AdsManager.parentViewGroup.post(new Runnable() {
			  @Override
			  public void run()
			  {
				  // A false result means no view is built; ADS_ERROR with NATIVE_LAYOUT_FAIL is
				  // sent instead.
				  if(JavaUtils.SetNativeSettings(sizeX, sizeY, posX, posY, layoutName, ""))
				  {
					  ShowContentAdView();
				  }
				  else
				  {
					  JavaUtils.AdsManagerLogError("NativeAdMob.java","ShowNative", "SetNativeSettings failed");
					  JavaUtils.AdsManagerLogInfo("NativeAdMob.java","ShowNative", "Notify Event ADS_ERROR");
			    	  AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_ERROR, CustomErrors.NATIVE_LAYOUT_FAIL, m_adsLocation);
				  }
			  }});
		  }
	  }
  }
  
  
  /**
   * Flags are read inside the posted runnable, so they reflect the state when the UI thread runs
   * it, not when hide was called; a layout replaced by a later load reports the location it was
   * shown for.
   */
  static public void HideNative()
  {
		// Set synchronously, before the teardown is posted, so a show or a load callback that
		// arrives in between already sees the hide.
		m_hideWasCalled = true;
		final String adsLocation = m_adsLocation;
		JavaUtils.AdsManagerLog("NativeAdMob.java","HideNative", "");
	  	if(AdsManager.parentViewGroup!=null)
	  	{
	  		AdsManager.parentViewGroup.post(new Runnable() {
	  		@Override
	  		public void run()
	  		{
	  			// A load that came after this hide (a reload while shown) keeps its own flags and
	  			// location: only the shown layout goes.
	  			if(!m_hideWasCalled)
	  			{
	  				// Trace: LoadNative calls HideNative, which sets the flag, then clears it, so
	  				// this runnable sees false and removes only the old layout. m_loadWasCalled is
	  				// restored because DistroyNative cleared it while the new load is still
	  				// pending.
	  				if(nativeAdLayout!=null)
	  				{
	  					DistroyNative();
	  					m_loadWasCalled=true;
	  					AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_FINISHED, 0, adsLocation);
	  				}
	  				return;
	  			}
	  			if(m_loadWasCalled) //Only tear down if a load was requested
	  			{
	  				DistroyNative();
	  				if(m_showWasCalled) //First we need to know if the native was shown on screen
	  				{
	  					JavaUtils.AdsManagerLogInfo("NativeAdMob.java","HideNative", "Event FINISHED");
	  					AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_FINISHED, 0, m_adsLocation);
	  				}
	  				else //Hide was called before Show
	  				{
	  					JavaUtils.AdsManagerLogInfo("NativeAdMob.java","HideNative", " Event Error Hide before Loaded");
	  					AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_ERROR, CustomErrors.HIDE_BEFORE_LOADED, m_adsLocation);
	  				}
	  			}
	  			// Cleared even when nothing was loaded, so a second hide in a row sends no event.
	  			m_loadWasCalled=false;
	  			m_showWasCalled=false;
	  		}});
	  	
	  	}
  }
  
  
  /**
   * Removes the layout from the parent, empties it and destroys the loaded ad; it sends no event
   * itself, so callers report the outcome, and clearing m_loadWasCalled makes a later HideNative
   * report nothing.
   */
  static public void DistroyNative()
  {
	  if(AdsManager.parentViewGroup!=null)
	  {
		  AdsManager.parentViewGroup.removeView(nativeAdLayout);
	  }
	  if(nativeAdLayout!=null)
	  {
		  nativeAdLayout.removeAllViews();
		  nativeAdLayout=null;
	  }	
	  if(nativeContentAd!=null)
	  {
		  nativeContentAd.destroy();
		  nativeContentAd=null;
	  }
	  
	  m_loadWasCalled=false;
  }
  
  
  /**
   * The position is stored in JavaUtils even when no layout exists; a layout on screen gets the
   * updated params at once.
   */
  static public void ChangeNative(final int posX,final int posY)
  {
	  if(AdsManager.parentViewGroup!=null)
	  {
		  AdsManager.parentViewGroup.post(new Runnable() {
		  @Override
		  public void run()
		  {
			  JavaUtils.ChangeNativePosition(posX,posY);
			  if(nativeAdLayout!=null)
			  {
				  nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
			  }
		  }
		  });
	  }
  }
	     
}
