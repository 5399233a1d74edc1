package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Android side of the Facebook social library. The static methods are called from native code and report their
 * results back through the native callbacks.
 */
public class FacebookAndroidGLSocialLib
{
    /**
     * Activity for the current application
     */
    Activity                                            m_activity               = null;

    /**
     * The context passed to the SDK initializer, which may differ from the activity.
     */
    private Context                                     m_context                = null;

    /**
     * Relative layout used to show a loading message
     */
    private RelativeLayout                              m_frameLayout            = null;

    /**
     * Static reference to the current instance
     */
    static FacebookAndroidGLSocialLib                   s_instance               = null;

    private static final String                         K_USER_FRIENDS_PERMISSION        = "user_friends";

    private static final String                               K_GAPI_APPLICATION_FIELD             = "application";

    private static final String                               K_GAPI_CAN_POST_FIELD                = "can_post";

    private static final String                               K_GAPI_CAPTION_FIELD                 = "caption";

    private static final String                               K_GAPI_CATEGORY_FIELD                = "category";

    private static final String                               K_GAPI_COMMENTS_FIELD                = "comments";

    private static final String                               K_GAPI_CONTENT_TYPE_FIELD            = "contentType";

    private static final String                               K_GAPI_COVER_FIELD                   = "cover";

    private static final String                               K_GAPI_CREATED_TIME_FIELD            = "created_time";

    private static final String                               K_GAPI_DATA_FIELD                    = "data";

    private static final String                               K_GAPI_DESCRIPTION_FIELD             = "description";

    private static final String                               K_GAPI_FEED_PATH                     = "/feed";

    private static final String                               K_GAPI_FIELDS                        = "fields";

    private static final String                               K_GAPI_FIRST_NAME_FIELD              = "first_name";

    private static final String                               K_GAPI_FRIENDS_PATH                  = "/friends";

    private static final String                               K_GAPI_FROM_FIELD                    = "from";

    private static final String                               K_GAPI_GENDER_FIELD                  = "gender";

    private static final String                               K_GAPI_IDS_PATH                      = "?ids=";

    private static final String                               K_GAPI_ID_FIELD                      = "id";

    private static final String                               K_GAPI_LAST_NAME_FIELD               = "last_name";

    private static final String                               K_GAPI_LIKES_FIELD                   = "likes";

    private static final String                               K_GAPI_LIKES_PATH                    = "/likes";

    private static final String                               K_GAPI_LIMIT_FIELD                   = "limit";

    private static final String                               K_GAPI_LINK_FIELD                    = "link";

    private static final String                               K_GAPI_LOCALE_FIELD                  = "locale";

    private static final String                               K_GAPI_MESSAGE_FIELD                 = "message";

    private static final String                               K_GAPI_ME_PATH                       = "me";

    private static final String                               K_GAPI_NAME_FIELD                    = "name";

    private static final String                               K_GAPI_OFFSET_FIELD                  = "offset";

    private static final String                               K_GAPI_PHOTOS_PATH                   = "/photos";

    private static final String                               K_GAPI_PICTURE_FIELD                 = "picture";

    private static final String                               K_GAPI_PRIVACY_FIELD                 = "privacy";

    private static final String                               K_GAPI_PUBLISH_TIME_FIELD            = "publish_time";

    private static final String                               K_GAPI_TALKING_ABOUT_COUNT_FIELD     = "talking_about_count";

    private static final String                               K_GAPI_TITLE_FIELD                   = "title";

    private static final String                               K_GAPI_UPDATED_TIME_FIELD            = "updated_time";

    private static final String                               K_GAPI_VIDEOS_PATH                   = "/videos";

    private static final String                               K_GAPI_WEBSITE_FIELD                 = "website";

    private static enum GAPI_OPERATION
    {
        GET, POST, DELETE
    };

    // Statics of important Facebook API objects
    public static final int                             LOGIN_REQUEST_CODE                = 0x0000face;             // 64206

    public static final int                             SHARE_REQUEST_CODE                = 0x0000facf;             // 64207

    public static final int                             LIKE_REQUEST_CODE                 = 0x0000fad1;             // 64209

    public static final int                             REQUEST_REQUEST_CODE              = 0x0000fad2;             // 64210

    private static CallbackManager                      s_callbackManager;

    private static FacebookCallback<LoginResult>        s_loginCallback;

    private static FacebookCallback<Sharer.Result>      s_shareCallback;

    private static GraphRequest.Callback                s_requestCallback;

    private static FacebookCallback<GameRequestDialog.Result> s_gameRequestCallback;

    /**
     * Creates a new Facebook plugin
     * 
     * @param currentActivity
     *            The activity of the main window
     * @param currentContext
     *            The context used to initialize the Facebook SDK
     * @param container
     *            The view that will contain the progress spinner
     */
    public FacebookAndroidGLSocialLib(Activity currentActivity, Context currentContext, ViewGroup container)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: In constructor");

        m_activity = currentActivity;
        m_context = currentContext;
        m_frameLayout = (RelativeLayout) container;

        // Only the most recently constructed instance is kept; the static methods always act on
        // its activity.
        s_instance = this;
        
        // The SDK is initialized once per constructed instance. Every static entry point reaches
        // the activity through s_instance, so an instance must exist before any of them is called.
        FacebookSdk.sdkInitialize(m_context);
    }

    // Native methods section
    // //////////////////////////////////////

    /**
     * Notifies the native side that a dialog completed
     */
    public static native void nativeOnFBDialogDidComplete();

    /**
     * Notifies the native side that a dialog did not complete
     */
    public static native void nativeOnFBDialogDidNotComplete();

    /**
     * Passes loaded data to the native side
     * 
     * @param data
     *            the loaded data
     */
    public static native void nativeOnFBDataLoad(String data);

    /**
     * Passes an error to the native side
     * 
     * @param error
     *            the error message
     */
    public static native void nativeOnFBFailWithError(final String error);

    // Public (static) methods (called from C++ code) section

    /**
     * Checks whether the native share dialog can be shown
     */
    public static boolean CanPresentShareDialog()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: CanPresentShareDialog");

        // An empty link content is used only to ask whether the native dialog mode is available on
        // this device.
        ShareLinkContent content = new ShareLinkContent.Builder().build();
        // This fails if no instance has been constructed, because s_instance is null until then.
        ShareDialog shareDialog = new ShareDialog(s_instance.m_activity);

        return shareDialog.canShow(content, ShareDialog.Mode.NATIVE);
    }

    /**
     * Fetches deferred app link data on the UI thread
     */
    private static void FetchDeferredAppLinkData()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: FetchDeferredAppLinkData");

        s_instance.m_activity.runOnUiThread(new Runnable()
        {
            /**
             * {@inheritDoc}
             * @see java.lang.Runnable#run()
             */
            public void run()
            {
            	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: FetchDeferredAppLinkData - When the deep link intent arrives, retrieve data here");
                AppLinkData.fetchDeferredAppLinkData(	s_instance.m_activity, 
                										new AppLinkData.CompletionHandler()
                {
                    /**
                     * {@inheritDoc}
                     * @see com.facebook.applinks.AppLinkData.CompletionHandler#onDeferredAppLinkDataFetched(com.facebook.applinks.AppLinkData)
                     */
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData)
                    {
                    	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: FetchDeferredAppLinkData - Data was fetched");

                        // A null result means that no deferred link was found or that the fetch
                        // failed, and only a log line is written.
                        if(appLinkData == null){
                        	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: FetchDeferredAppLinkData - Failed to fetch data");
                        }
                        else{
                        	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: FetchDeferredAppLinkData - Came from https://fb.me/APP_LINK_ID");
                        	if(appLinkData.getRef() != null){
                        		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: FetchDeferredAppLinkData - with ref param: " + appLinkData.getRef());
                        	}
                        	else{
                        		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: FetchDeferredAppLinkData - ref was not set");
                        	}
                        	
                        	// The argument bundle is only read when it is present; each entry is
                        	// logged as a key-value pair.
                        	if(appLinkData.getArgumentBundle() != null){
                        		Bundle arguments = appLinkData.getArgumentBundle();
                        		for (String key : arguments.keySet()) 
                        		{
                        			String value = arguments.get(key).toString();
                        			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: FetchDeferredAppLinkData - argument bundle key-value: " + key + "-" + value);
                        		}
                        	}
                        	else{
                        		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: FetchDeferredAppLinkData - No argument bundle");
                        	}
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the current access token, or an empty string if there is none
     */
    public static String GetAccessToken()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetAccessToken");

        String ret_val;

        // The current token is read twice. If it is cleared on another thread between the two
        // reads, getToken would be called on null.
        if (AccessToken.getCurrentAccessToken() != null)
            ret_val = AccessToken.getCurrentAccessToken().getToken();
        else
            ret_val = "";

        return ret_val;
    }

    /**
     * Returns the id of the logged in user, or an empty string if there is none
     */
    public static String GetUid()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUid");

        if (AccessToken.getCurrentAccessToken() == null)
            return "";
        else
            return AccessToken.getCurrentAccessToken().getUserId();
    }

    /**
     * A utility method that will parse a response to a GRAPH_API request and action based on the content
     * 
     * @param response
     *            The Facebook GraphResponse object whose content we want to understand
     */
    static void HandleGraphApiResponse(GraphResponse response)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: HandleGraphApiResponse");

        // Check for null value
        if (response == null)
        {
            // Notify the native side of an error
            nativeOnFBFailWithError("FacebookAndroidGLSocialLib: GraphApi response is null");
            return;
        }

        // A response carries either an error or a JSON object. Errors are checked first, so the
        // native side receives exactly one callback per response.
        FacebookRequestError error = response.getError();

        // Check for errors
        if (error != null)
        {
            // The error message is preferred, with the user-facing message as the fallback. If
            // both are null, the text sent ends in "null".
            if (error.getErrorMessage() != null)
            {
                // Notify the native side of an error
                nativeOnFBFailWithError("FacebookAndroidGLSocialLib: " + error.getErrorMessage());
            }
            else
            {
                // Notify the native side of an error
                nativeOnFBFailWithError("FacebookAndroidGLSocialLib: " + error.getErrorUserMessage());
            }

            return;
        }

        // A successful response without a JSON object is still reported as an error, so data
        // callbacks always carry a JSON string.
        JSONObject result = response.getJSONObject();

        // Check for null result
        if (result == null)
        {
            // Notify the native side of an error
            nativeOnFBFailWithError("FacebookAndroidGLSocialLib: GraphApi JSON object is null");
            return;
        }

        // Call the native method
        nativeOnFBDataLoad(result.toString());
    }

    /**
     * Verifies if the current session has declined a certain permission
     * 
     */
    private static boolean HasDeclinedPermission(String permission)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: HasDeclinedPermission");

        // The caller must first ensure that a current access token exists. HasPermission and
        // HasPermissionInternal check this before calling.
        for (String declinedPermission : AccessToken.getCurrentAccessToken().getDeclinedPermissions())
        {
            if (permission.equals(declinedPermission))
                return true;
        }

        return false;
    }

    /**
     * Verifies if the current session has a certain permission
     * 
     */
    private static boolean HasGrantedPermission(String permission)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: HasGrantedPermission");

        // The comparison is exact and case-sensitive against the granted permission names.
        for (String grantedPermission : AccessToken.getCurrentAccessToken().getPermissions())
        {
            if (permission.equals(grantedPermission))
                return true;
        }

        return false;
    }

    /**
     * Reports to the native side whether a permission is approved, declined or not asked
     */
    public static void HasPermission(String permission)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: HasPermission");

        // Check is user is logged in
        if (AccessToken.getCurrentAccessToken() == null)
        {
            // Notify the native side of an error
            nativeOnFBFailWithError("Active session null");
            return;
        }

        // Check if user has granted
        if (HasGrantedPermission(permission))
        {
            // Approved
            nativeOnFBDataLoad("approved");
            return;
        }

        // Check if user has denied
        if (HasDeclinedPermission(permission))
        {
            // Denied
            nativeOnFBDataLoad("declined");
            return;
        }

        // Defaulted to "not asked"
        nativeOnFBDataLoad("not asked");
    }

    /**
     * Returns -1 when not logged in, 1 when granted, 0 when declined and 2 when not asked
     */
    public static int HasPermissionInternal(String permission)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: HasPermissionInternal");

        // The order of the checks fixes the result codes: -1 when not logged in, then 1 for
        // granted, then 0 for declined, and otherwise 2.
        if (AccessToken.getCurrentAccessToken() == null)
            return -1;

        if (HasGrantedPermission(permission))
            return 1;

        if (HasDeclinedPermission(permission))
            return 0;

        return 2;
    }

    /**
     * Fetches deferred app link data and creates the callback manager
     */
    public static void Init()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Init");

        // The fetch is only posted to the UI thread here, so the "Init Finished" notice below can
        // reach the native side before the app link data arrives.
        FacebookAndroidGLSocialLib.FetchDeferredAppLinkData();
        
        // The callback manager is created here, and every Register* method passes it to the SDK.
        // Init must therefore run before any login, share or game request, or those registrations
        // receive a null manager.
        s_callbackManager = CallbackManager.Factory.create();
        RegisterLoginResponse();

        FacebookAndroidGLSocialLib.nativeOnFBDataLoad("Init Finished");
    }

    /**
     * Checks whether there is a current access token
     * 
     * @return true or false
     */
    public static boolean IsLoggedIn()
    {
        // True only while the SDK holds a current access token.
        return AccessToken.getCurrentAccessToken() == null ? false : true;
    }

    /**
     * Logs in with a comma separated list of permissions
     */
    public static void Login(String permissions, boolean bRequiresPublishPermission)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Login");

        // A comma separated string such as "email,user_friends" becomes a two element list. An
        // empty string still yields a list with one empty element, so LoginInternal takes its
        // non-empty branch.
        LoginInternal(Arrays.asList(permissions.split(",")), bRequiresPublishPermission);
    }

    /**
     * Run on UI thread the actual call for Facebook login suitable for when the request permissions are directly called
     * 
     * @param scope
     *            A list of permissions grouped together in a permission scope
     * @param readMode
     *            The mode of the login request
     */
    private static void LoginInternal(final List<String> scope, boolean readMode)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: LoginInternal");

        // The login manager is always driven from the UI thread, because these static methods are
        // called from native code on another thread.
        s_instance.m_activity.runOnUiThread(new Runnable()
        {
            /*
             * (non-Javadoc)
             * @see java.lang.Runnable#run()
             */
            @Override
            public void run()
            {

            	// A null or empty scope falls back to an empty list, so the login manager always
            	// receives a non-null permission list.
            	if(scope != null && scope.size() > 0){
    				LoginManager.getInstance().logInWithReadPermissions(s_instance.m_activity, scope);
            	}
            	else{
            		LoginManager.getInstance().logInWithReadPermissions(s_instance.m_activity, new ArrayList<String>());
            	}

            }
        });
    }

    /**
     * Logs out on the UI thread
     */
    public static void Logout()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Logout");

        s_instance.m_activity.runOnUiThread(new Runnable()
        {
            /**
             * {@inheritDoc}
             * @see java.lang.Runnable#run()
             */
            @Override
            public void run()
            {
            	LoginManager.getInstance().logOut();
            }
        });
    }

    /**
     * Make a call to the graph api to post an Open Graph Action on the behalf of the logged in user
     * 
     * @param namespace
     * @param action
     * @param objectId
     * @param objectName
     */
    public static void PostOpenGraphAction(String namespace, String action, String objectId, String objectName)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostOpenGraphAction");
        // For example, namespace "game" with action "beat" builds the action "game:beat" and the
        // path "me/game:beat".
        final String actionName = namespace + ":" + action;
        final String path = K_GAPI_ME_PATH + "/" + actionName;

        Bundle params = new Bundle();
        // The object name is used as the parameter key and the object id as its value, for example
        // "level" mapped to "42".
        params.putString(objectName, objectId);

        FacebookAndroidGLSocialLib.StartGraphApiRequest(path, params, GAPI_OPERATION.POST);
    }

    /**
     * Post the photo, byte by byte, using the Graph API
     * 
     * @param photoData
     *            The image buffer
     * @param message
     *            The message of the posted photo
     */
    public static void PostPhotoToWallWithoutDialog(byte[] photoData, String message)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostPhotoToWallWithoutDialog");

        // The whole byte array is decoded. If decoding fails, the image is null and only a log
        // line is written, but the request is still sent.
        final Bitmap image = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
        if (image == null)
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Bitmap is nil");

        Bundle params = new Bundle();
        // The bitmap goes into the bundle under "picture", and the SDK uploads it as the photo.
        params.putParcelable(K_GAPI_PICTURE_FIELD, image);
        params.putString(K_GAPI_MESSAGE_FIELD, message);

        StartGraphApiRequest(K_GAPI_ME_PATH + K_GAPI_PHOTOS_PATH, params, GAPI_OPERATION.POST);
    }

    /**
     * Shares a link through the share dialog
     */
    public static void PostToWall(String link, boolean useNativeDialog)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWall");
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: link: " + link);

        ShareLinkContent linkContent = new ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(link))
            .build();
        // Execute the share dialog
        ShareInternal(linkContent, useNativeDialog == true ? ShareDialog.Mode.NATIVE : ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Posts to the user's feed through the Graph API
     */
    public static void PostToWallWithoutDialog(String message, String link, String name, String picture, String description, String caption)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWallWithoutDialog");
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: msg: " + message);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: link: " + link);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: title: " + name);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: pictureUrl: " + picture);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: description: " + description);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: gameName: " + caption);

        Bundle params = new Bundle();

        params.putString(K_GAPI_LINK_FIELD, link);
        params.putString(K_GAPI_NAME_FIELD, name);
        params.putString(K_GAPI_PICTURE_FIELD, picture);

        // An empty caption is replaced by a fixed default text. A null caption would throw here,
        // because isEmpty is called on it.
        if (caption.isEmpty() == true)
            params.putString(K_GAPI_CAPTION_FIELD, "by Example Games");
        else
            params.putString(K_GAPI_CAPTION_FIELD, caption);

        params.putString(K_GAPI_DESCRIPTION_FIELD, description);
        params.putString(K_GAPI_MESSAGE_FIELD, message);

        StartGraphApiRequest(K_GAPI_ME_PATH + K_GAPI_FEED_PATH, params, GAPI_OPERATION.POST);
    }

    /**
     * Bind a callback to a game request dialog
     * 
     * @param dialog
     *            The game request dialog to register a callback to
     */
    static void RegisterGameRequestResponse(GameRequestDialog dialog)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterGameRequestResponse");

        // The callback is created once and reused, so every game request dialog reports through
        // the same object.
        if (s_gameRequestCallback == null)
        {
            s_gameRequestCallback = new FacebookCallback<GameRequestDialog.Result>()
            {
                /*
                 * (non-Javadoc)
                 * @see com.facebook.FacebookCallback#onSuccess(java.lang.Object)
                 */
                @Override
                public void onSuccess(GameRequestDialog.Result value)
                {
                    ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterGameRequestResponse - onSuccess");
                }

                /*
                 * (non-Javadoc)
                 * @see com.facebook.FacebookCallback#onCancel()
                 */
                @Override
                public void onCancel()
                {
                    ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterGameRequestResponse - onCancel");
                }

                /*
                 * (non-Javadoc)
                 * @see com.facebook.FacebookCallback#onError(com.facebook.FacebookException)
                 */
                @Override
                public void onError(FacebookException error)
                {
                    ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterGameRequestResponse - onError");
                    nativeOnFBFailWithError("FacebookAndroidGLSocialLib: " + error.getMessage());
                }
            };
        }

        // Each new dialog must be registered again, because the callback is bound to the dialog
        // instance rather than held globally.
        dialog.registerCallback(s_callbackManager, s_gameRequestCallback);
    }

    /**
     * Bind an actual callback to a login response and register it with the login manager
     */
    static void RegisterLoginResponse()
    {
    	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterLoginResponse");
    	
        // A single login callback is created lazily. Calling this method again registers the same
        // object rather than a new one.
        if (s_loginCallback == null)
        {
            s_loginCallback = new FacebookCallback<LoginResult>()
            {
                /**
                 * {@inheritDoc}
                 * @see com.facebook.FacebookCallback#onSuccess(java.lang.Object)
                 */
                @Override
                public void onSuccess(LoginResult loginResult)
                {
                	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterLoginResponse - onSuccess");
                	
                	// A null result skips the permission logging but still reports success to the
                	// native side below.
                	if(loginResult == null){
                        //should not be possible in general
                	}
                	else{
                		if(loginResult.getRecentlyGrantedPermissions() != null){
		                    for(String permission : loginResult.getRecentlyGrantedPermissions()){
		                    	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterLoginResponse - endLogin callback with granted permissions " + permission);
		                    }
	                    }
	                    else{
                    		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterLoginResponse - other permission state");
	                    }
                	}

                    // All done!
                    nativeOnFBDataLoad("Login Successful");
                }

                /**
                 * {@inheritDoc}
                 * @see com.facebook.FacebookCallback#onCancel()
                 */
                @Override
                public void onCancel()
                {
                	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterLoginResponse - onCancel");

                    // The user cancelled the login
                    nativeOnFBFailWithError("FacebookAndroidGLSocialLib: Login has been canceled");
                }

                /**
                 * {@inheritDoc}
                 * @see com.facebook.FacebookCallback#onError(com.facebook.FacebookException)
                 */
                @Override
                public void onError(FacebookException exception)
                {
                	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterLoginResponse - onError");

                    nativeOnFBFailWithError("FacebookAndroidGLSocialLib: Error when logging in: " + exception.getMessage());
                }
            };
        }

        // The registration goes through the shared callback manager, which is what routes
        // onActivityResult back to this callback.
        LoginManager.getInstance().registerCallback(s_callbackManager, s_loginCallback);
    }

    /**
     * Bind an actual callback to a share response
     * 
     * @param dialog
     *            The share dialog to register a callback to
     */
    static void RegisterShareResponse(ShareDialog dialog)
    {
    	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterShareResponse");

        // A single share callback is created once and reused by every share dialog.
        if (s_shareCallback == null)
        {
            s_shareCallback = new FacebookCallback<Sharer.Result>()
            {
                /**
                 * {@inheritDoc}
                 * @see com.facebook.FacebookCallback#onSuccess(java.lang.Object)
                 */
                @Override
                public void onSuccess(Sharer.Result result)
                {
                	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterShareResponse - onSuccess");
                    // Post Ok
                    FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete();
                }

                /**
                 * {@inheritDoc}
                 * @see com.facebook.FacebookCallback#onCancel()
                 */
                @Override
                public void onCancel()
                {
                	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterShareResponse - onCancel");

                    // In this case the user cancelled the dialog
                    // Post cancel
                    FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete();
                }

                /**
                 * {@inheritDoc}
                 * @see com.facebook.FacebookCallback#onError(com.facebook.FacebookException)
                 */
                @Override
                public void onError(FacebookException error)
                {
                	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterShareResponse - onError");
                    nativeOnFBFailWithError(error.getMessage());
                }
            };
        }

        // Each ShareDialog is a new object, so it needs its own registration on every share.
        dialog.registerCallback(s_callbackManager, s_shareCallback);
    }

    /**
     * Requests the details of the current application
     */
    public static void RequestAppDetails()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestAppDetails");

        if (AccessToken.getCurrentAccessToken() == null)
        {
            nativeOnFBFailWithError("FacebookAndroidGLSocialLib: Access token invalid");
            return;
        }

        // The application id itself is used as the Graph path, so the request reads the app
        // object.
        StartGraphApiRequest(AccessToken.getCurrentAccessToken().getApplicationId(), null, GAPI_OPERATION.GET);
    }

    /**
     * Reports the application id of the current access token
     */
    public static void RequestAppId()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestAppId");

        if (AccessToken.getCurrentAccessToken() == null)
        {
            nativeOnFBFailWithError("FacebookAndroidGLSocialLib: Access token invalid");
            return;
        }

        // Send the ID instead of the whole object
        FacebookAndroidGLSocialLib.nativeOnFBDataLoad(AccessToken.getCurrentAccessToken().getApplicationId());
    }

    /**
     * Requests the cover image of the user
     */
    public static void RequestCoverImage()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestCoverImage");

        Bundle params = new Bundle();
        params.putString(K_GAPI_FIELDS, K_GAPI_COVER_FIELD);

        StartGraphApiRequest(K_GAPI_ME_PATH, params, GAPI_OPERATION.GET);

    }

    /**
     * Requests the likes of a friend
     */
    public static void RequestFriendLikes(String friendId)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestFriendLikes");

        // For example, friend id "123" gives the path "123/likes".
        final String likesForUser = friendId + K_GAPI_LIKES_PATH;

        Bundle params = new Bundle();
        params.putString(K_GAPI_FIELDS, K_GAPI_CAN_POST_FIELD + "," +
                        K_GAPI_CREATED_TIME_FIELD + "," +
                        K_GAPI_COVER_FIELD + "," +
                        K_GAPI_DESCRIPTION_FIELD + "," +
                        K_GAPI_ID_FIELD + "," +
                        K_GAPI_LINK_FIELD + "," +
                        K_GAPI_NAME_FIELD + "," +
                        K_GAPI_TALKING_ABOUT_COUNT_FIELD + "," +
                        K_GAPI_WEBSITE_FIELD + "," +
                        K_GAPI_CATEGORY_FIELD);

        StartGraphApiRequest(likesForUser, params, GAPI_OPERATION.GET);

    }

    /**
     * Requests a page of the user's friends with their square pictures
     */
    public static void RequestFriendsData(int startOffset, int count, int textureSize)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestFriendsData(III)");

        // For example, a textureSize of 128 yields "picture.type(square).height(128).width(128)",
        // which requests a square 128x128 picture.
        String pictureParams = K_GAPI_PICTURE_FIELD+
                                ".type(square)"+
                                ".height("+Integer.toString(textureSize)+")"+
                                ".width("+Integer.toString(textureSize)+")";

        String fields = K_GAPI_ID_FIELD + "," +
                        K_GAPI_NAME_FIELD + "," +
                        K_GAPI_FIRST_NAME_FIELD + "," +
                        K_GAPI_LAST_NAME_FIELD + "," +
                        K_GAPI_GENDER_FIELD + "," +
                        pictureParams + "," +
                        K_GAPI_UPDATED_TIME_FIELD;

        Bundle params = new Bundle();

        params.putString(K_GAPI_FIELDS, fields);

        // The offset and limit page through the friend list. For example, 20 and 10 request
        // friends 20 to 29.
        params.putString(K_GAPI_OFFSET_FIELD, Integer.toString(startOffset));
        params.putString(K_GAPI_LIMIT_FIELD, Integer.toString(count));

        StartGraphApiRequest(K_GAPI_ME_PATH + K_GAPI_FRIENDS_PATH, params, GAPI_OPERATION.GET);
    }

    /**
     * Requests the data of the given users with their square pictures
     */
    public static void RequestFriendsData(String userIds, int textureSize)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestFriendsData(SI)");

        // For example, userIds "1,2" gives the path "?ids=1,2", which fetches several users in a
        // single request.
        String userIdsArg = K_GAPI_IDS_PATH + userIds;

        String pictureParams = K_GAPI_PICTURE_FIELD+
                                ".type(square)"+
                                ".height("+Integer.toString(textureSize)+")"+
                                ".width("+Integer.toString(textureSize)+")";

        String fields = K_GAPI_ID_FIELD + "," +
                        K_GAPI_NAME_FIELD + "," +
                        K_GAPI_FIRST_NAME_FIELD + "," +
                        K_GAPI_LAST_NAME_FIELD + "," +
                        K_GAPI_GENDER_FIELD + "," +
                        pictureParams + "," +
                        K_GAPI_UPDATED_TIME_FIELD;

        Bundle params = new Bundle();

        params.putString(K_GAPI_FIELDS, fields);

        StartGraphApiRequest(userIdsArg, params, GAPI_OPERATION.GET);
    }

    /**
     * Requests up to count ids of the user's friends
     */
    public static void RequestFriendsIDs(int count)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestFriendsIDs");

        Bundle params = new Bundle();

        params.putString(K_GAPI_FIELDS, K_GAPI_ID_FIELD);
        // The limit only bounds a single page of results; any later page is not requested.
        params.putString(K_GAPI_LIMIT_FIELD, Integer.toString(count));

        StartGraphApiRequest(K_GAPI_ME_PATH + K_GAPI_FRIENDS_PATH, params, GAPI_OPERATION.GET);

    }

    /**
     * Requests the names of the given users
     */
    public static void RequestFriendsName(String userIds)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestFriendsName");

        // The ids string is appended as given, so it must already be comma separated.
        String userIdsArg = K_GAPI_IDS_PATH + userIds;

        Bundle params = new Bundle();
        params.putString(K_GAPI_FIELDS, K_GAPI_ID_FIELD + "," + K_GAPI_NAME_FIELD);

        StartGraphApiRequest(userIdsArg, params, GAPI_OPERATION.GET);
    }

    /**
     * Requests the locale of the user
     */
    public static void RequestLocale()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestLocale");

        Bundle params = new Bundle();
        params.putString(K_GAPI_FIELDS, K_GAPI_LOCALE_FIELD);

        StartGraphApiRequest(K_GAPI_ME_PATH, params, GAPI_OPERATION.GET);
    }

    /**
     * Requests the name of the user
     */
    public static void RequestName()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestName");

        Bundle params = new Bundle();
        params.putString(K_GAPI_FIELDS, K_GAPI_NAME_FIELD + "," +
                        K_GAPI_FIRST_NAME_FIELD + "," +
                        K_GAPI_LAST_NAME_FIELD);

        StartGraphApiRequest(K_GAPI_ME_PATH, params, GAPI_OPERATION.GET);
    }

    /**
     * Requests a comma separated list of permissions
     */
    public static void RequestPermissions(String permissions, boolean bRequiresPublishPermission)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestPermissions");

        // The flag is negated here, while Login passes its flag unchanged; LoginInternal does not
        // read its second argument, so both paths always request read permissions.
        LoginInternal(Arrays.asList(permissions.split(",")), !bRequiresPublishPermission);
    }

    /**
     * Requests the user's picture of the given type
     */
    public static void RequestPicture(String pictureType)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestPicture");

        Bundle pictureParams = new Bundle();
        // The given type is inserted as is. For example, "large" gives "picture.type(large)".
        pictureParams.putString(K_GAPI_FIELDS, K_GAPI_PICTURE_FIELD+
                        ".type("+pictureType+")");

        StartGraphApiRequest(K_GAPI_ME_PATH, pictureParams, GAPI_OPERATION.GET);
    }

    /**
     * Sends a game request to the given recipients, or to non-users of the app when there are none
     */
    public static void SendGameRequest(String recipients, String message, String title)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: SendGameRequest");

        final GameRequestContent.Builder content = new GameRequestContent.Builder()
            .setMessage(message)
            .setTitle(title);
        
        // With no recipients, the dialog is filtered to friends who do not use the app. Otherwise
        // each comma separated id becomes a recipient.
        if (!recipients.isEmpty()) {
            content.setRecipients(Arrays.asList(recipients.split(",")));
        } else {
            content.setFilters(GameRequestContent.Filters.APP_NON_USERS);
        }

        SendGameRequestInternal(content.build());
    }

    /**
     * Run on UI thread an actual call for Facebook game requests
     * 
     * @param content
     */
    private static void SendGameRequestInternal(final GameRequestContent content)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: SendGameRequestInternal");

        s_instance.m_activity.runOnUiThread(new Runnable()
        {
            /**
             * {@inheritDoc}
             * @see java.lang.Runnable#run()
             */
            @Override
            public void run()
            {
                // The dialog is created on the UI thread because it is bound to the activity and
                // shows a view.
                GameRequestDialog gameRequestDialog = new GameRequestDialog(s_instance.m_activity);
                
                FacebookAndroidGLSocialLib.RegisterGameRequestResponse(gameRequestDialog);

                gameRequestDialog.show(content);
            }
        });
    }

    /**
     * Run on UI thread the actual call for Facebook sharing suitable for when the share is directly called
     * 
     * @param content
     *            The Facebook object to perform the share with
     */
    private static void ShareInternal(final ShareContent content, final ShareDialog.Mode shareMode)
    {
    	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: ShareInternal");

        s_instance.m_activity.runOnUiThread(new Runnable()
        {
            /*
             * (non-Javadoc)
             * @see java.lang.Runnable#run()
             */
            @Override
            public void run()
            {
                // A new dialog is built for every share. The callback must be registered before
                // show is called, or the result would not be delivered.
                ShareDialog shareDialog = new ShareDialog(s_instance.m_activity);
                
                RegisterShareResponse(shareDialog);
                shareDialog.show(content, shareMode);
            }
        });
    }

    /**
     * A utility method for the Social classes to make a generic graph api request
     * 
     * @param path
     *            The Graph API path
     * @param op
     *            The operation you are performing the pull from (GET, POST, DELETE)
     */
    private static void StartGraphApiRequest(String path, Bundle params, GAPI_OPERATION op)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: StartGraphApiRequest");

        // The callback functor, will appear again in GAPI responses
        if (s_requestCallback == null)
        {
            s_requestCallback = new GraphRequest.Callback()
            {
                /*
                 * (non-Javadoc)
                 * @see com.facebook.GraphRequest.Callback#onCompleted(com.facebook.GraphResponse)
                 */
                @Override
                public void onCompleted(GraphResponse response)
                {
                    ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: StartGraphApiRequest - onCompleted");
                    FacebookAndroidGLSocialLib.HandleGraphApiResponse(response);
                }
            };
        }

        GraphRequest request = null;

        // A GET request reads the path, a POST request sends the bundle as its parameters, and a
        // DELETE request removes the object at the path. The default branch treats any other value
        // as a GET.
        switch(op)
        {
        case GET:
            // Get + Callback
            request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), path, s_requestCallback);
            break;
        case POST:
            // Post + Callback
            request = new GraphRequest(AccessToken.getCurrentAccessToken(), path, null, HttpMethod.POST, s_requestCallback);
            break;
        case DELETE:
            // Del + callback
            request = GraphRequest.newDeleteObjectRequest(AccessToken.getCurrentAccessToken(), path, s_requestCallback);
            break;
        default:
            // Default to get
            request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), path, s_requestCallback);
            break;
        }

        // Add the parameters if there are any
        if(params != null)
            request.setParameters(params);

        // Fire the request
        request.executeAsync();
    }

    /**
     * Uploads a video file to the user's videos
     */
    public static void UploadVideo(String filePath, String title, String description, String contentType, String privacyOptions)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: UploadVideo");

        File videoFile = new File(filePath);

        // A missing file or an empty title is reported to the native side, and nothing is sent.
        if(!videoFile.exists())
        {
            nativeOnFBFailWithError("File does not exist!");
            return;
        }

        if(title.isEmpty() == true)
        {
            nativeOnFBFailWithError("Title must be defined!");
            return;
        }

        ParcelFileDescriptor descriptor;

        try
        {
            // The descriptor is opened read-only and handed to the request. It is not closed in
            // this method.
            descriptor = ParcelFileDescriptor.open(videoFile, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        catch (FileNotFoundException e)
        {
            nativeOnFBFailWithError("File not found!");
            return;
        }

        Bundle videoBundle = new Bundle();
        // The file name is used as the bundle key for the descriptor, and the SDK sends it as the
        // upload part.
        videoBundle.putParcelable(videoFile.getName(), descriptor);

        videoBundle.putString(K_GAPI_TITLE_FIELD, title);
        videoBundle.putString(K_GAPI_DESCRIPTION_FIELD, description);

        // Privacy and content type are only sent when they are non-empty, so the server defaults
        // apply otherwise.
        if(!privacyOptions.isEmpty())
            videoBundle.putString(K_GAPI_PRIVACY_FIELD, privacyOptions);

        if(!contentType.isEmpty())
            videoBundle.putString(K_GAPI_CONTENT_TYPE_FIELD, contentType);

        FacebookAndroidGLSocialLib.StartGraphApiRequest(K_GAPI_ME_PATH+K_GAPI_VIDEOS_PATH, videoBundle, GAPI_OPERATION.POST);
    }

    // Other Activity Related methods
    // ///////////////////////////////////////////

    /**
     * Forward the activity results necessary for Facebook
     * 
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: onActivityResult");

        // The callback manager is created in Init
        if (s_callbackManager != null)
            s_callbackManager.onActivityResult(requestCode, resultCode, data);
        else
            ConsoleAndroidGLSocialLib.Log_Fatal_Error("FacebookAndroidGLSocialLib: CallbackManager is invalid and onActivityResult can't be handled");
    }
}
