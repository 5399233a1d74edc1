package com.solsatra.adsmanager;

public class Constants
{
    /**
     * Phone banner size in dp, matching the 320x50 FAN banner.
     */
    static final int BANNER_WIDTH_DP = 320;	//320
    static final int BANNER_HEIGHT_DP = 50;	//50
    /**
     * Tablet banner size in dp.
     */
    static final int TABLET_WIDTH_DP = 728; //728
    static final int TABLET_HEIGHT_DP = 90;	//90

    static final int NATIVE_HEIGHT_DP_100 = 100;
    static final int NATIVE_HEIGHT_DP_300 = 300;
    static String DO_NOT_PROCESS = "doNotProcess";

    /**
     * These values are passed through the native event bridge, so changing them changes what the
     * native side receives.
     */
    static class AdType
    {
        static final int BANNER							= 0; //Banner Ad
        static final int INTERSTITIAL					= 1; //Interstitial Ad
        static final int NATIVE							= 2; //Native Ad
        static final int INCENTIVIZED					= 3; //Incentivized Ad
    }

    /**
     * Anchor codes are passed through to SetBannerPositionAndAnchor together with the position.
     */
    static class Anchor
    {
        static final int AD_TOP_LEFT        			= 0; //Top left
        static final int AD_TOP_RIGHT                	= 1; //Top right
        static final int AD_TOP_CENTER                  = 2; //Top center
        static final int AD_BOTTOM_CENTER        	= 3; //Bottom center
        static final int AD_BOTTOM_LEFT            	= 4; //Bottom left
        static final int AD_BOTTOM_RIGHT              	= 5; //Bottom right
        static final int AD_MIDDLE_RIGHT        	= 6; //Middle right
        static final int AD_MIDDLE_LEFT        	= 7; //Middle left
        static final int AD_CENTER      = 8; //Center
    }

    static class CustomErrors
    {
        /**
         * Custom error codes start at 100, above the event codes used here.
         */
        static final   int HIDE_BEFORE_LOADED				= 100; //The Ad must be HIDDEN before LOADING!
        static final   int NATIVE_LAYOUT_FAIL				= 101; //Cannot create the Native ad layout!
    }

    static class EventType
    {
        static final int ADS_LOADED					= 0; //Ads are loaded
        static final int ADS_VIEW						=1; //Ads were displayed on the screen but if other view is drawn on top of them, it is ok
        static final int ADS_ERROR					=2; //Error in the last ADS request
        static final int ADS_CLICKED				=3; //An ADS click was performed
        static final int ADS_FINISHED				=4; //When ad destroyed
        static final int ADS_REQUEST				=5; //Ad request started
        static final int ADS_REWARD				=6; //The reward will be granted
        /**
         * Code 7 is skipped.
         */
        static final int ADS_LOAD_FAILED			=8; //The loading of the ads has failed
        /**
         * Module-level events start at 102 to stay apart from per-ad events.
         */
        static final int ADS_DID_FINISH_CONFIGURE_MODULE 	    = 102; //Configuration finished
        static final int ADS_UNSUPPORTED_FIRMWARE 	    = 103; //Firmware is not supported by FAN SDK
    }

    static class Provider
    {
        static final int ADMOB 		= 0; //AdMob
        static final int FAN          	= 1; 	//Facebook Audience Network
    }
}
