package com.solsatra.adsmanager;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Shared static state for banner and native ad placement; all fields are static, so every caller
 * sees the same values and the last Init or setter call wins.
 */
public class JavaUtils {
	/**
	 * Anchor codes 0 to 8 select the RelativeLayout rules in SetupLayoutParams and the shift in
	 * ApplyCorrection; any other value keeps bottom center rules and applies no shift.
	 */
	static int _anchor							= 3;										// Bottom center
	static int _positionX 						= 0, _positionY 				= 0; 		// Banner position

	static Typeface customFont ;

	static ViewGroup.LayoutParams bannerLayoutParams;

	static int banner_width 				= 0, banner_height 			= 0;		// Banner size in pixels
	static float density 					= 1.0f; 									// Scale factor of screen
	static int displayDpi 					= DisplayMetrics.DENSITY_DEFAULT;			//measure dpi of screen
	static final int displayDpiRef			= DisplayMetrics.DENSITY_DEFAULT;			//reference dpi value
	static int displayWidthPx 				= 0;										//screen width
	static int displayHeightPx 				= 0;										//screen height
	static boolean isPhone					= true;										//is phone (otherwise is tablet)
	static float realScreenWidthDpi 		= 1.0f;										//screen width in dpi units
	static float realScreenHeightDpi 		= 1.0f;										//screen height in dpi units
	/**
	 * Ratio of configuration dp to measured physical dp; 1.0 means no correction is applied.
	 */
	static float zoomFactor 				= 1.0f;										// Compatibility Zoom Factor



	//Native ads related

	static int _native_pos_x 				= 0, _native_pos_y 			= 0;		// Native Ad position
	static int _native_size_x 				= 0, _native_size_y 		= 0;		// Native Ad size in pixels

	static String _native_layout_name		= "";										// Custom layout name for native ads

	static RelativeLayout.LayoutParams nativeLayoutParams;

	static Button closeAdButton;

	static View nativeAdView; 														// View for the Ad that will be displayed
	static ImageView nativeAdIcon;
	static FrameLayout nativeAdFavIcon;
	static TextView nativeAdTitle;
	static TextView nativeAdBody;
	static TextView nativeAdSocialContext;
	static Button nativeAdCallToAction;

	static boolean hasCloseButton = false;

	static View nativeMediaView;

	/*
	 * Scale the view by the zoom factor and shift it so it stays aligned to its anchor
	 */
	static void ApplyCorrection(View view) {
		// Below API 23 the view is left unscaled and untranslated.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		view.setScaleX(zoomFactor);
		view.setScaleY(zoomFactor);

		// distance the scaled view moves away from its edges
		float offsetX = (1.0f - zoomFactor) * banner_width / 2.0f;
		// Scaling happens around the view center, so shifting by half the lost size keeps the
		// anchored edge in place; with zoom 0.8 and a 320 px banner, offsetX is 0.2 * 320 / 2 = 32
		// px.
		float offsetY = (1.0f - zoomFactor) * banner_height / 2.0f;
		// Each case must mirror the anchor rules in SetupLayoutParams; changing one mapping
		// without the other misaligns the scaled banner.
		switch (_anchor) {
		case 0:
			view.setTranslationX(-offsetX);
			view.setTranslationY(-offsetY);
			break;

		case 1:
			view.setTranslationX(offsetX);
			view.setTranslationY(-offsetY);
			break;

		case 2:
			view.setTranslationX(0.0f);
			view.setTranslationY(-offsetY);
			break;

		case 3:
			view.setTranslationX(0.0f);
			view.setTranslationY(offsetY);
			break;

		case 4:
			view.setTranslationX(-offsetX);
			view.setTranslationY(offsetY);
			break;

		case 5:
			view.setTranslationX(offsetX);
			view.setTranslationY(offsetY);
			break;

		case 6:
			view.setTranslationX(offsetX);
			view.setTranslationY(0.0f);
			break;

		case 7:
			view.setTranslationX(-offsetX);
			view.setTranslationY(0.0f);
			break;

		case 8:
			view.setTranslationX(0.0f);
			view.setTranslationY(0.0f);
			break;
		}
	}

	/*
	 * Calling this method will move the native Ad to a new position
	 * 
	 * @param x_pos : x position in pixels
	 * 
	 * @param y_pos : y position in pixels
	 * 
	 */
	static void ChangeNativePosition(int x_pos, int y_pos){
		// Save parameters
		_native_pos_x = x_pos;
		_native_pos_y = y_pos;
		
		// Update position to new values
		SetupNativeLayoutParams();
	}

	/*
	 * Calling this method will convert Dip units to px with current screen density
	 *
	 */
	static int DipToPx(int value) {
		// Integer math truncates; at 480 dpi against the 160 reference, 50 dip becomes 50 * 480 /
		// 160 = 150 px.
		return value * displayDpi / displayDpiRef;
	}

	/*
	 * Returns the height of an ad
	 */
	static int GetBannerHeight() {
		// Check if bb values were initialized
		if (banner_height == 0){
			//if not, initialize
			SetupBannerDimensions();
		}
		// Zero means not computed yet; because density is positive, a computed height is never
		// zero again.
		return banner_height;
	}
	
	/*
	 * Returns the width of an ad
	 */
	static int GetBannerWidth() {
		// Check if bb values were initialized
		if (banner_width == 0){
			//if not, initialize
			SetupBannerDimensions();
		}
		return banner_width;
	}

	/*
	 * Initialization method
	 */
	static void Init() {
		// initialize density and dpi
		if (AdsManager.mainActivity != null) {

			//get current screen display
			Display display = AdsManager.mainActivity.getWindowManager().getDefaultDisplay();
			//Read screen data
			DisplayMetrics metrics = new DisplayMetrics();
			// Everything below depends on these metrics; if mainActivity is null the defaults stay
			// (density 1, 160 dpi, phone, zoom 1, zero screen size).
			display.getMetrics(metrics);
			//read density (pixel/dip scale)
			JavaUtils.density = metrics.density;
			//read displayed dpi value
			JavaUtils.displayDpi = metrics.densityDpi;

			//read the current width and height pixel values of screen with most reliable measurement available
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Point point = new Point();
				// getRealSize includes system bars, so this is the full physical panel rather than
				// the app window.
				display.getRealSize(point);
				JavaUtils.displayWidthPx = point.x;
				JavaUtils.displayHeightPx = point.y;
			}
			else{
				JavaUtils.displayWidthPx = display.getWidth();
				JavaUtils.displayHeightPx = display.getHeight();
			}

			//get values in inches and dpi for width and height
			float widthInches = JavaUtils.displayWidthPx / metrics.xdpi;
			// xdpi and ydpi are physical pixels per inch, so these give the panel size in inches.
			float heightInches = JavaUtils.displayHeightPx / metrics.ydpi;

			//check if we have a phone or tablet (measures the diagonal in inches squared)
			JavaUtils.isPhone = (widthInches * widthInches + heightInches * heightInches) < 48.0f;

			//calculate screen width and height in dpi, with the reference value we have
			realScreenWidthDpi = widthInches * displayDpiRef;
			// Physical inches times 160 gives the dp size the screen would have at its true
			// density, for comparison with the configured dp size.
			realScreenHeightDpi = heightInches * displayDpiRef;

			//get information on device's orientation
			if (AdsManager.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				// We are in landscape, scale on height
				JavaUtils.zoomFactor = AdsManager.mainActivity.getResources().getConfiguration().screenHeightDp / realScreenHeightDpi;
			}
			else{
				// We are in portrait, scale on width
				JavaUtils.zoomFactor = AdsManager.mainActivity.getResources().getConfiguration().screenWidthDp / realScreenWidthDpi;
			}
		}
		// Layout params are rebuilt last because they use density, isPhone and display size set
		// above.
		SetupLayoutParams();
		SetupNativeLayoutParams();
	}

	/*
	 * Log the advertising Id retrieved from Android lib
	 */
	static void LogAdvertisingId(){
		if (AdsManager.mainActivity != null) {
			// getAdvertisingIdInfo blocks and may not run on the main thread, so the lookup runs
			// on its own thread.
			Thread tmpThread = new Thread(){
				public final void run(){
					AdvertisingIdClient.Info adInfo = null;
					try {
						adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AdsManager.mainActivity.getApplicationContext());
					} catch (GooglePlayServicesNotAvailableException e) {
						AdsManagerLogError("JavaUtils.java", "LogAdvertisingId", "Google Play services are not available");
						return;
					} catch (GooglePlayServicesRepairableException e) {
						AdsManagerLogError("JavaUtils.java", "LogAdvertisingId", "Google Play services error " + e.getConnectionStatusCode());
						return;
					} catch (IOException e) {
						// Unrecoverable error connecting to Google Play services
						AdsManagerLogError("JavaUtils.java", "LogAdvertisingId", "Unrecoverable error connecting to Google Play services.");
						return;
					}
					String advertId = "";
					try {
						// Each failure logs and ends the thread without logging an id.
						if (adInfo == null) {
							AdsManagerLogWarning("JavaUtils.java", "LogAdvertisingI ", "The AdvertisingIdClient is null");
							return;
						} else {
							advertId = adInfo.getId();
						}
					} catch (NullPointerException e) {
						AdsManagerLogError("JavaUtils.java", "LogAdvertisingId", "Error on getId");
						return;
					}
					AdsManagerLog("JavaUtils.java", "LogAdvertisingId", "Advertising id is " + advertId);
				}
			};
			tmpThread.start();
		}
	}

	/*
	 * Look for the view passed as parameter to extract it's parent view and remove it from there
	 */
	static void RemoveViewFromParent(View view) { 
		// check if this view's parent is a ViewManager
		if ((view.getParent()) instanceof ViewManager)
		{
			// remove banner from parent ViewGroup
			((ViewManager)(view.getParent())).removeView(view);
		}
	}

	/*
	 * Reset Native position and layout vars
	 */
	static void ResetNativeSettings(){
		_native_pos_x		= 0;
		_native_pos_y 		= 0;
		_native_size_x 		= 0;
		_native_size_y 		= 0;
		_native_layout_name = "";
		nativeAdIcon 		= null;
		nativeAdFavIcon 	= null;
		nativeAdTitle 		= null;
		nativeAdBody 		= null;
		nativeAdSocialContext = null;
		nativeAdCallToAction = null;
		nativeMediaView 	= null;
		closeAdButton 		= null;
		hasCloseButton 		= false;
	}

	/*
	 * Calling this method will change the position where the ad will be displayed
	 * 
	 * @param x_pos : x position in pixels
	 * 
	 * @param y_pos : y position in pixels
	 * 
	 * @param anchor : anchor point of the ad. Please have a look to the appropriate constants in AdsManager class.
	 */
	static void SetBannerPositionAndAnchor(int x_pos, int y_pos, int anchor){
		// Save parameters
		_positionX 	= x_pos;
		_positionY 	= y_pos;
		_anchor 	= anchor;

		// Update position to new values
		SetupLayoutParams();
	}

	/*
	 * Intialize the Native Ad with the given layout name xml, position, dimension and font path
	 */
	static boolean SetNativeSettings(int nativeWidth, int nativeHeight, int nativeXPos, int nativeYPos, String layoutName, String fontPath){
		//Reset all variables to be sure that we won't have any pinned variables
		ResetNativeSettings();

		//Set new values that came from the plugin
		_native_pos_x = nativeXPos;
		_native_pos_y = nativeYPos;
		_native_size_x = nativeWidth;
		_native_size_y = nativeHeight;
		_native_layout_name = layoutName;


		// An empty path keeps whatever customFont was loaded before, since ResetNativeSettings
		// does not clear it.
		if(!"".equals(fontPath))
		{
			try {
				// The path is tried first as an asset name and then as a file system path; if both
				// fail customFont keeps its previous value.
				customFont = Typeface.createFromAsset(AdsManager.mainActivity.getResources().getAssets(), fontPath);
			} catch (Exception e) {
				AdsManagerLogInfo("JavaUtils.java", "SetNativeSettings", "Custom font loading failed using createFromAsset");
				try{
				customFont = Typeface.createFromFile(fontPath);
				}catch(Exception e1){
					AdsManagerLogInfo("JavaUtils.java", "SetNativeSettings", "Custom font loading failed using createFromFile");
				}
			}
		}

		//Try to inflate the layout
		int nativeLayoutId = AdsManager.mainActivity.getResources().getIdentifier(_native_layout_name, "layout", AdsManager.mainActivity.getPackageName());
		// getIdentifier returns 0 when no layout has that name, and then nothing is inflated and
		// false is returned.
		if(nativeLayoutId != 0){
			// Passing false inflates against the parent's layout params without attaching the
			// view; the caller adds it later.
			nativeAdView = AdsManager.mainActivity.getLayoutInflater().inflate(nativeLayoutId, AdsManager.parentViewGroup, false);

			//try to get all possible views
			int native_ad_icon_id  = AdsManager.mainActivity.getResources().getIdentifier("native_ad_icon", "id", AdsManager.mainActivity.getPackageName());
			int native_ad_small_icon_id  = AdsManager.mainActivity.getResources().getIdentifier("native_ad_small_icon", "id", AdsManager.mainActivity.getPackageName());
			int native_ad_title_id  = AdsManager.mainActivity.getResources().getIdentifier("native_ad_title", "id", AdsManager.mainActivity.getPackageName());
			int native_ad_body_id  = AdsManager.mainActivity.getResources().getIdentifier("native_ad_body", "id", AdsManager.mainActivity.getPackageName());
			int native_ad_social_context_id  = AdsManager.mainActivity.getResources().getIdentifier("native_ad_social_context", "id", AdsManager.mainActivity.getPackageName());
			int native_ad_call_to_action_id  = AdsManager.mainActivity.getResources().getIdentifier("native_ad_call_to_action", "id", AdsManager.mainActivity.getPackageName());
			int native_ad_media_id  = AdsManager.mainActivity.getResources().getIdentifier("native_ad_media", "id", AdsManager.mainActivity.getPackageName());
			int close_button_id  = AdsManager.mainActivity.getResources().getIdentifier("close_button", "id", AdsManager.mainActivity.getPackageName());

			// Each view is looked up only if its id exists, so layouts may omit any of these
			// elements and the matching field stays null.
			if(native_ad_icon_id != 0){
				nativeAdIcon = (ImageView)nativeAdView.findViewById(R.id.native_ad_icon);
			}
			if(native_ad_small_icon_id != 0){
				nativeAdFavIcon = (FrameLayout)nativeAdView.findViewById(R.id.native_ad_small_icon);
			}
			if(native_ad_title_id != 0){
				nativeAdTitle = (TextView)nativeAdView.findViewById(R.id.native_ad_title);
				if(nativeAdTitle!=null) {
					nativeAdTitle.setTypeface(customFont);
				}
			}
			if(native_ad_body_id != 0){
				nativeAdBody = (TextView)nativeAdView.findViewById(R.id.native_ad_body);
				if(nativeAdBody!=null) {
					nativeAdBody.setTypeface(customFont);
				}
			}
			if(native_ad_social_context_id != 0){
				nativeAdSocialContext = (TextView)nativeAdView.findViewById(R.id.native_ad_social_context);
			}
			if(native_ad_call_to_action_id != 0){
				nativeAdCallToAction = (Button)nativeAdView.findViewById(R.id.native_ad_call_to_action);
				if(nativeAdCallToAction!=null) {
					nativeAdCallToAction.setTypeface(customFont);
				}
			}
			if(native_ad_media_id != 0){
				nativeMediaView = nativeAdView.findViewById(R.id.native_ad_media);
			}
			if(close_button_id != 0){
				closeAdButton = (Button)nativeAdView.findViewById(R.id.close_button);
				// The id can exist in resources yet be absent from this layout, so the close
				// button counts only when the view is found.
				if(closeAdButton!=null) {
					hasCloseButton = true;
				}
			}

			//Set the position of the be displayed Ad
			SetupNativeLayoutParams();

			// Position is applied after the size fields are set, because the clamp uses them.
			return true;
		}else{
			AdsManagerLogError("JavaUtils.java", "SetNativeSetting ", String.format("Layout %s was not found. Check AdsManager_config",_native_layout_name));
			return false;
		}
	}

	/*
	 * Method to compute banner size in pixels, with current constants and screen density
	 */
	static void SetupBannerDimensions() {
		if(JavaUtils.isPhone){
			// Standard banner sizes in dp, 320x50 on phones and 728x90 on tablets, converted with
			// truncation; at density 2.75, 320 dp gives 880 px.
			JavaUtils.banner_width = (int)(Constants.BANNER_WIDTH_DP * JavaUtils.density);
			JavaUtils.banner_height = (int)(Constants.BANNER_HEIGHT_DP * JavaUtils.density);
		}
		else{
			JavaUtils.banner_width = (int)(Constants.TABLET_WIDTH_DP * JavaUtils.density);
			JavaUtils.banner_height = (int)(Constants.TABLET_HEIGHT_DP * JavaUtils.density);
		}

		AdsManagerLog("JavaUtils.java ", " SetupBannerDimensions ", " width=" + JavaUtils.banner_width + " height=" + JavaUtils.banner_height);
	}

	/*
	 * Method to compute current banner internal parameters (position in pixels)
	 */
	static void SetupLayoutParams() {
		// Initialize banner dimensions
		SetupBannerDimensions();
		// Defaults match anchor 3, bottom center, for unknown anchor values.
		int verb1, verb2;
		verb1 = RelativeLayout.CENTER_HORIZONTAL ;
		verb2 = RelativeLayout.ALIGN_PARENT_BOTTOM;
		switch (_anchor) {
		case 0:
			verb1 = RelativeLayout.ALIGN_PARENT_TOP;
			verb2 = RelativeLayout.ALIGN_PARENT_LEFT;
			break;

		case 1:
			verb1 = RelativeLayout.ALIGN_PARENT_TOP;
			verb2 = RelativeLayout.ALIGN_PARENT_RIGHT;
			break;

		case 2:
			verb1 = RelativeLayout.ALIGN_PARENT_TOP;
			verb2 = RelativeLayout.CENTER_HORIZONTAL;
			break;

		case 3:
			verb1 = RelativeLayout.CENTER_HORIZONTAL ;
			verb2 = RelativeLayout.ALIGN_PARENT_BOTTOM;
			break;

		case 4:
			verb1 = RelativeLayout.ALIGN_PARENT_LEFT;
			verb2 = RelativeLayout.ALIGN_PARENT_BOTTOM;
			break;

		case 5:
			verb1 = RelativeLayout.ALIGN_PARENT_RIGHT;
			verb2 = RelativeLayout.ALIGN_PARENT_BOTTOM;
			break;

		case 6:
			verb1 = RelativeLayout.CENTER_VERTICAL;
			verb2 = RelativeLayout.ALIGN_PARENT_RIGHT;
			break;

		case 7:
			verb1 = RelativeLayout.CENTER_VERTICAL;
			verb2 = RelativeLayout.ALIGN_PARENT_LEFT;
			break;

		case 8:
			verb1 = RelativeLayout.CENTER_VERTICAL;
			verb2 = RelativeLayout.CENTER_HORIZONTAL;
			break;
		}

		//prepare layout with current width and height
		bannerLayoutParams = new RelativeLayout.LayoutParams(banner_width, banner_height);
		((RelativeLayout.LayoutParams)bannerLayoutParams).addRule(verb1);
		((RelativeLayout.LayoutParams)bannerLayoutParams).addRule(verb2);

		//check for banner offset based on the offset received; negative values become margins on the opposite side
		int newPositionX = _positionX < 0 ? 0 : _positionX;
		int newPositionY = _positionY < 0 ? 0 : _positionY;
		int offsetX =  _positionX < 0 ? -_positionX : 0;
		int offsetY = _positionY < 0 ? -_positionY : 0;

		//finally set all data properly
		((RelativeLayout.LayoutParams)bannerLayoutParams).setMargins(newPositionX, newPositionY, offsetX, offsetY);
	}
	
	/*
	 * Method to set up the layout for the Native Ad
	 */
	static void SetupNativeLayoutParams() {
		// Size is in pixels as given; zero width or height gives a zero-size view until settings
		// are set.
		nativeLayoutParams = new RelativeLayout.LayoutParams(_native_size_x, _native_size_y);

		//Set positions wrt to the top left position
		nativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		nativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		// Clamp keeps the ad's right and bottom edges on screen; with a 1080 px screen, 400 px
		// width and x = 900, the margin becomes 680. No lower bound is applied, so an ad wider
		// than the screen gets a negative margin.
		int positionX = Math.min(_native_pos_x, displayWidthPx - _native_size_x);
		int positionY = Math.min(_native_pos_y, displayHeightPx - _native_size_y);
		int offsetX = 0;
		int offsetY = 0;

		//finally set all data properly
		nativeLayoutParams.setMargins(positionX, positionY , offsetX, offsetY);
	}

	// Log Methods
	public static native void AdsManagerLog ( String THIS_FILE, String methodName, String message);
	/**
	 * Logging is implemented in native code; these must be registered or the library loaded before
	 * first use.
	 */
	static native void AdsManagerLogInfo   ( String THIS_FILE, String methodName, String message);
	static native void AdsManagerLogWarning   ( String THIS_FILE, String methodName, String message);
	static native void AdsManagerLogError   ( String THIS_FILE, String methodName, String message);
}
