/*
 * Connects native game code to Google Play Games on Android. Native callers invoke the static
 * methods, which run sign-in, sign-out and player queries through one shared GameHelper, and most
 * of them report back through the native callbacks for completion, data, failure or cancellation.
 * All state is static: the activity, the helper, the requested-clients bit mask and the request
 * flags that decide how the sign-in listener callbacks report. The constructor must run before any
 * static method, because they use the stored activity and instance. InitGameAPI then sets up the
 * helper on the UI thread and fetches the achievement and leaderboard managers, and activity
 * results and resume events arrive through onActivityResult and onResume.
 */
package com.solsatra.GLSocialLib.GameAPI;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Debug;
import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Info;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Player;

import org.json.JSONArray;

/**
 * The instance is passed to GameHelper.setup as its listener, so sign-in outcomes arrive at
 * onSignInSucceeded and onSignInFailed below.
 */
public class GameAPIAndroidGLSocialLib implements GameHelper.GameHelperListener
{
	//=========================================================
	// Constants
	//=========================================================
	public static final int CLIENT_GAMES = 0x01;
	
	/**
	 * Request codes are matched in onActivityResult; a code that no case there matches falls
	 * through with no action.
	 */
	public static final int REQUEST_ACHIEVEMENTS = 1001;
	public static final int REQUEST_LEADEARBOARD = 1002;
	public static final int POST_ON_PAGE = 1004;
	public static final int OPEN_BROWSER = 1006;
	public static final int FAILED_SIGN_IN = 9001;
	public static final int RC_UNUSED = 9002;

	public static boolean isLogged = false;
	private static JSONArray s_userData;
	
	//=========================================================
	// Members
	//=========================================================
	static Activity 					mGameActivity = null;
	protected static GameHelper			mHelper;
	/**
	 * Bit mask of clients this class asked for; HasClient reads this mask, not the helper's
	 * connection state.
	 */
	protected static int				mRequestedClients = 0;
	/**
	 * Stored by SetData and passed back unchanged as the byte array of every
	 * nativeGameAPICompleteWithData call.
	 */
	static byte[]						mRawData;
	private static boolean isAvatarRequest;
	
	static AchievementManager mAchievementManager;
	static LeadearboardManager mLeadearboardManager;
	
	/**
	 * sInitRequestIsCalling makes the next listener result notify auth changes and then complete.
	 * sLoginRequestIsCalling marks a user-started sign-in and is also checked in onResume.
	 */
	static boolean sAuthRequestIsCalling;
	static boolean sLoginRequestIsCalling;
	static boolean sInitRequestIsCalling;
	/**
	 * Set by TryAutoConnectToService so the next listener result only clears it and calls no
	 * native method.
	 */
	private static boolean sIsConnectingOnResume = false;
	
	//=========================================================
	// Constructor & Destructor 
	//=========================================================
	public GameAPIAndroidGLSocialLib(Activity activity, ViewGroup parent)
	{
		Log_Debug("Google: GameAPIAndroidGLSocialLib constructor");
		// Both statics are read by every later call, including the runnables posted from
		// InitGameAPI, so this constructor has to run first.
		mGameActivity = activity;
		
		s_instance = this;
	}

	/*
	 * PUBLIC STATIC METHODS
	 */
	public static void InitGameAPI(boolean bForceAuthorisation, boolean bDeferAutoLogIn)
	{
		Log_Debug("Setting up Game Services & Plus Client");
		// The work is posted to the UI thread, so this returns before setup happens and the
		// outcome comes later through the listener.
		mGameActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				sInitRequestIsCalling = true; //is used to mark that we must trigger a nativeGameAPIComplete when authorization succeeds
				sAuthRequestIsCalling = true;
				
				Games.GamesOptions.Builder builder = Games.GamesOptions.builder().setShowConnectingPopup(true);
				GetGameHelper().setGamesApiOptions(builder.build());
				// OR keeps any bits already in the mask, for example ones set through
				// SetRequestedClients.
				mRequestedClients |= CLIENT_GAMES;
				
				GetGameHelper().setup(s_instance, mRequestedClients);
				// onStart needs the setup above to have run first, with the listener and mask
				// already in place.
				GetGameHelper().onStart(mGameActivity, bDeferAutoLogIn);
				
				// Until this runs the managers are null, and the achievement and leaderboard
				// methods fail inside their try blocks and report "Not logged in!".
				mAchievementManager = AchievementManager.getInstance();
				mLeadearboardManager = LeadearboardManager.getInstance();
			}
		});
		
		
	}
	
	public static void ConnectToService()
	{

		mGameActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Both flags are set before sign-in starts so the listener takes the
					// user-login branch; the catch clears them so a later result is not treated as
					// a pending login.
					sAuthRequestIsCalling = true;
					sLoginRequestIsCalling = true;
					GetGameHelper().beginUserInitiatedSignIn();
				}
				catch (Exception e)
				{
					sAuthRequestIsCalling = false;
					sLoginRequestIsCalling = false;
					nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
				}
			}
		});
	}

	public static void DisconnectFromService()
	{
		Log_Debug("Signing out!!");

		mGameActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					sAuthRequestIsCalling = true;
					GetGameHelper().signOut();
					// Completion is reported as soon as signOut returns, without waiting for a
					// listener callback.
					nativeGameAPIComplete();
			
				} catch (Exception e)
				{
					sAuthRequestIsCalling = false;
					Log_Debug("Sign out Exception: "+e.toString());
					nativeGameAPIDidNotComplete("Sign out Exception: "+e.toString());
				}
			}
		});
	}

	public static void TryAutoConnectToService()
	{
		mGameActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Makes the listener absorb this connect's outcome quietly, as an automatic
				// reconnect rather than a user request.
				sIsConnectingOnResume = true;
				GetGameHelper().connect();					
			}
		});
	}
	
	public static void GetAuthorizationToken()
	{
		Log_Debug("GetAuthorizationToken");
		
		// Both a signed-in helper and the games bit in the mask are required; otherwise failure is
		// reported at once.
		if (IsLoggedIn() && GetGameHelper().HasClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES))
		{
			try
			{ 
				// Request a one-time-use code the game server can use to validate the player
				PendingResult<Games.GetServerAuthCodeResult> result =
						Games.getGamesServerAuthCode(GetGameHelper().getApiClient(), mGameActivity.getString(R.string.game_api_server_client_id));
							
				// The code arrives asynchronously on this callback, after GetAuthorizationToken
				// has already returned.
				result.setResultCallback(new ResultCallback<Games.GetServerAuthCodeResult>()
				{
					@Override
					public void onResult(Games.GetServerAuthCodeResult serverCodeResult)
					{								
						String authCode= serverCodeResult.getCode();
						
						// A null or empty code is reported as failure; otherwise the code goes to
						// native with shouldCache false and mRawData.
						if(authCode == null || authCode.isEmpty())
							nativeGameAPIDidNotComplete("Invalid response! authCode null or empty");
						else
							nativeGameAPICompleteWithData(authCode, false, mRawData);
					}
				});
	             				
			}
			catch(Exception e)
			{
				nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
				// After the failure is reported, DisconnectGamesClient signs out and sends an auth
				// change with isConnected false.
				DisconnectGamesClient();
			}
		}
		else
		{
			nativeGameAPIDidNotComplete("Authorization Code cannot be retrieved!");
		}
	}

	public static String GetAccessToken()
	{
		Log_Debug("GetAccessToken is no loger available for Game API, please use GetAuthorizationCode");
		// Always returns an empty string and never calls a native callback.
		return "";
	}
	
	/**
	 * Returns the id directly instead of through a callback; the result is "" when not signed in,
	 * when the games bit is clear, or when the lookup throws.
	 */
	public static String GetUid()
	{
		String accountId = "";
		if (IsLoggedIn())
		{
			try
			{
				if (HasClient(CLIENT_GAMES))
					accountId = Games.Players.getCurrentPlayerId(GetGameHelper().getApiClient()) ;
			} 
			catch  (Exception e) 
			{
				// fall back to an empty id
			}
		}
		
		return accountId;
	}
	
	public static void GetGamerId()
	{
		if (IsLoggedIn() && GetGameHelper().HasClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES))
		{
			// Reports the id through the data callback, unlike GetUid, which returns it.
			nativeGameAPICompleteWithData( Games.Players.getCurrentPlayerId(GetGameHelper().getApiClient()),  false, mRawData);
		}
		else
		{
			nativeGameAPIDidNotComplete("GamerId cannot be retrieved!");
		}
	}
	
	public static void GetPlayerName()
	{
		if (IsLoggedIn())
		{
			try
			{
				if (HasClient(CLIENT_GAMES))
				{
					Player player = Games.Players.getCurrentPlayer(GetGameHelper().getApiClient());
					
					if(player != null)
						nativeGameAPICompleteWithData(player.getDisplayName(), false, mRawData);
					else
						nativeGameAPIDidNotComplete("No player could be retrieved\n");
				}
				else
				{
					nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
				}
					
			} 
			catch (Exception e) 
			{
				nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user name: " + e.toString());
			}
		}
		else
			nativeGameAPIDidNotComplete("Not logged in!");
	}
	
	/**
	 * Has no IsLoggedIn check; any exception thrown by the player lookup is reported through the
	 * catch as a failure.
	 */
	public static void GetPlayerAvatar()
	{	
		 try
		    {
		    	
		        Log_Debug("GameAPIAndroidGLSocialLib.java GetPlayerAvatar");
		        if (HasClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES))
		        {
		        	Log_Debug("GameAPIAndroidGLSocialLib.java GetCurrentPlayer");
		        	
		            Player player = Games.Players.getCurrentPlayer(GetGameHelper().getApiClient());
		            
		            if( player == null) {
		            	nativeGameAPIDidNotComplete("No player was retrieved");
		            	return;
		            }
		            
		            if( !player.hasIconImage()) {
		            	nativeGameAPIDidNotComplete( "The User's games profile has no image " );
		            	return;
		            }
		            else
		            {
		            	// Sends the icon image URL string, not image bytes, to the native side.
		            	nativeGameAPICompleteWithData(player.getIconImageUrl(), false, mRawData);
		            	return;
		            }
		            	
		        }
		        else
		        {
		        	nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
		        }
		    }
		    catch (Exception e) 
		    {
		    	nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		    }
	}
	
	public static void GetFriends(String mPermissions)
	{
		// These stubs only log and call no native callback, unlike PostPhotoToWall, which also
		// reports failure.
		Log_Debug("GetFriends not available for CLIENT_GAMES");
	}
	
	public static void GetFriendsData(boolean bWithIcon, boolean bWithName, int nMax, int nArrayID)
	{
		Log_Debug("GetFriendsData not available for CLIENT_GAMES");
	}
	
	public static void GetUserData(String jsonData)
	{
		Log_Debug("GetUserData not available for CLIENT_GAMES");
	}
	
	public static void GetFirstName()
	{
		//no first name on games client
		Log_Debug("no first name on client_games");
	}

	public static boolean IsLoggedIn()
	{		

		// Returns false when no helper exists yet and, unlike GetGameHelper, never creates one.
		if(mHelper != null && mHelper.isSignedIn())
			return true;
		else
			return false;
	}
	
	public static void ShowAchievements()
	{
		try{
			mAchievementManager.showAchievements();
		}
		catch(Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}	
	}
	
	public static void UnlockAchievement(String achievementId)
	{
		try{
			mAchievementManager.unlockAchievement(achievementId);
		}
		catch(Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString() + " " + e.getMessage());
		}

	}
	
	public static void IncrementAchievement(String achievementId, int nsteps)
	{
		try{
			mAchievementManager.incrementAchievement(achievementId, nsteps);
		}
		catch(Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void ResetAchievements()
	{
		try{
			// The literal "all" is passed as the achievement id, along with the activity.
			mAchievementManager.resetAchievement("all", mGameActivity);
		}
		catch(Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void ShowAllLeadearboards()
	{
		try{
			mLeadearboardManager.showAllLeadearboards();
		}
		catch(Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void ShowLeadearboardWithId(String leadearboardId)
	{
		try{
			mLeadearboardManager.ShowLeadearboard(leadearboardId);
		}
		catch(Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void SubmitScore(String leaderboardId, int score)
	{
		try{
			// The manager takes the score first and the leaderboard id second, the reverse of this
			// method's parameters.
			mLeadearboardManager.submitScore(score, leaderboardId);
		}
		catch(Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void PostToWall(String Message, String URL)
	{
		Log_Info("postToWall() not available for CLIENT_GAMES");
	}

	public static void PostPhotoToWall(String sCaption, String imgURL)
	{
		Log_Info("postPhotoToWall() not available for CLIENT_GAMES");
		nativeGameAPIDidNotComplete("PostPhotoToWall");
	}
	
	public static void sendGameRequestToFriends(String dialogTitle, String message, String data, String recipient)
	{
		Log_Info("sendGameRequestToFriends not available for CLIENT_GAMES");
	}
	
	//=========================================================

	/*
	 * HELPERS FUNCTIONS
	*/
	public void SetData(byte[] data)
	{
		mRawData = data;
	}
	
	public Activity getGameActivity()
	{
		return mGameActivity;
		
	}
	
	// Handles the results of activities started through the Google APIs.
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log_Debug("Google: onActivityResult() requestCode="+requestCode+" and resultCode="+resultCode);

		// Each case below decides which native callback, if any, ends the request that started the
		// activity.
		switch( requestCode ) {
		
			case FAILED_SIGN_IN:
				if(mHelper == null)
				{
					Log_Debug("Google: mHelper is null");
				}
				else
				{
					mHelper.onActivityResult(requestCode, resultCode, data);
				}
				
				// The helper has already been given the result above; a cancel is also flagged to
				// native, with no completion call here.
				if(resultCode == Activity.RESULT_CANCELED)
					nativeGameAPISetCanceled();
				break;
			case OPEN_BROWSER:				
				Log_Debug("OPEN_BROWSER: resultCode="+resultCode);
				
				if ( mHelper == null ) {
					Log_Debug("Google: mHelper is null");
					onSignInFailed();
					return;
				}

				// The checks run in order: if Play services now report SUCCESS, sign-in restarts
				// whatever resultCode is; otherwise an OK result while signed in counts as
				// success; anything else is failure.
				if ( GetGameHelper().isGooglePlayServicesAvailable() == ConnectionResult.SUCCESS )
				{
					ConnectToService();
					return;
				}
				
				if (IsLoggedIn() && resultCode == Activity.RESULT_OK) {
					onSignInSucceeded();
					return;
				}
				
			
				onSignInFailed();

				break;
				
			case REQUEST_LEADEARBOARD:
				// Completion is reported first, and only then does a reconnect-required result
				// sign out and notify the auth change.
				nativeGameAPIComplete();
				if(resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
					DisconnectGamesClient();
				break;
			
			case REQUEST_ACHIEVEMENTS:
				nativeGameAPIComplete();
				if(resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
					DisconnectGamesClient();
				break;

			case POST_ON_PAGE:
				switch( resultCode ) {
					case Activity.RESULT_OK:
						nativeGameAPIComplete();
						break;
						
					// A cancel reports both the cancel flag and a failure message, in that order.
					case Activity.RESULT_CANCELED:
						nativeGameAPISetCanceled();
						nativeGameAPIDidNotComplete("USER CANCELED!");
						break;
						
					case GamesActivityResultCodes.RESULT_SIGN_IN_FAILED:
						nativeGameAPIDidNotComplete("RESULT_SIGN_IN_FAILED!");
						break;
					case GamesActivityResultCodes.RESULT_NETWORK_FAILURE:
						nativeGameAPIDidNotComplete("RESULT_NETWORK_FAILURE!");
						break;
						
					case GamesActivityResultCodes.RESULT_SEND_REQUEST_FAILED:
						nativeGameAPIDidNotComplete("RESULT_SEND_REQUEST_FAILED!");
						break;

					default:
						nativeGameAPIDidNotComplete("UNKNOWN_ERROR!");
				}
				break;
		}
		return;
	}

	public void onResume()
	{
		mGameActivity.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				Log_Debug("Google: onResume");
				
				if(mHelper == null)
					Log_Debug("Google: mHelper is null");
				
				// A pending login while the helper is installing is finished here: mInstalling is
				// cleared so this runs only once, then the same three-way check as the
				// OPEN_BROWSER case decides the outcome.
				if(sLoginRequestIsCalling && mHelper.mInstalling)///if we invoked a startInstall login will happen here
				{
					mHelper.mInstalling = false;
					if ( GetGameHelper().isGooglePlayServicesAvailable() == ConnectionResult.SUCCESS )
					{
						ConnectToService();
						return;
					}
					
					if (IsLoggedIn()) {
						onSignInSucceeded();
						return;
					}
					
				
					onSignInFailed();
					return; 

				}

				// Otherwise only a signed-in session is checked.
				if (!IsLoggedIn())
					return;

				try
				{
					if (HasClient(CLIENT_GAMES))
					{
						Log_Debug("Google: onResume - check the player step 4");
		
						// The returned id is discarded because the call serves only as a probe;
						// any exception it throws triggers DisconnectGamesClient.
						Games.Players.getCurrentPlayerId(GetGameHelper().getApiClient()); //check is current player is valid
					}
				}
				catch (Exception e)
				{
					DisconnectGamesClient();
				}
			}
		});
	}
	
	/**
	 * Declared native, so a matching native implementation must be loaded before any of these is
	 * called.
	 */
	public static native void nativeGameAPIComplete();
	public static native void nativeGameAPICompleteWithData(String buff, boolean shouldCache, byte[] data);
	public static native void nativeGameAPIDidNotComplete(String error);
	public static native void nativeGameAPISetCanceled();
	public static native void nativeGameAPINotifyAuthChanges(boolean isConnected, String errorDescrip);
	public static native void nativeInit();

	
	// Removes the games client, signs out, adds the client back and reports the disconnection.
	static void DisconnectGamesClient()
	{
		// The client bit is cleared around the sign-out and then restored, so a later connect
		// still requests the games client.
		GetGameHelper().removeClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES);
		GetGameHelper().signOut();
		GetGameHelper().addClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES);

		nativeGameAPINotifyAuthChanges(false, "");
	}
	
	/**
	 * Created on first use from the stored activity, so mGameActivity must already be set by the
	 * constructor.
	 */
	public static GameHelper GetGameHelper()
	{
		// install google helper
		if (mHelper == null)
		{
			Log_Debug("GameAPIAndroidGLSocialLib create a new GameHelper");
			mHelper = new GameHelper(mGameActivity);
		}
		
		return mHelper;
	}
	
	public static boolean HasClient(int nClientId)
	{
		// For example, after InitGameAPI the mask is 0x01, and 0x01 & 0x01 = 1 gives true; before
		// it runs the mask is 0, which gives false.
		return (mRequestedClients & nClientId) != 0;
	}
	
	/**
	 * Replaces the whole mask, so passing 0 clears the games bit and makes HasClient(CLIENT_GAMES)
	 * false.
	 */
	static public void SetRequestedClients(int nClients)
	{
		mRequestedClients = nClients;
	}

	static public GameAPIAndroidGLSocialLib s_instance = null;

	@Override
	public void onSignInFailed()
	{
		// Cleared first because every branch below ends the auth request.
		sAuthRequestIsCalling = false;
		Log_Debug("onSignInFailed");
		// A pending init takes priority over the resume flag. On failure, for example, an auth
		// change carrying the error text (or "USER CANCELED!") is sent, followed by
		// nativeGameAPIComplete, since the init request itself has finished.
		if(sInitRequestIsCalling)
		{
			sInitRequestIsCalling = false;
			
			if(GetGameHelper().hasSignInError())
			{
				nativeGameAPINotifyAuthChanges(true, GetGameHelper().getSignInError().toString());
			}
			else if(GetGameHelper().IsSignInCancelled())
			{
				nativeGameAPINotifyAuthChanges(true, "USER CANCELED!");
			}
			
			nativeGameAPIComplete();
		}
		else if(! sIsConnectingOnResume)
		{
			// The login flag is cleared only in this branch; an init or resume outcome leaves it
			// as it was.
			sLoginRequestIsCalling = false;
			nativeGameAPIDidNotComplete("Sign In Failed!");
		}
		else
			sIsConnectingOnResume = false;

	}

	@Override
	public void onSignInSucceeded()
	{
		// Has the same branch order as onSignInFailed: init first, then a user login, then a quiet
		// resume connect. If init and resume are both pending, the resume flag stays set until the
		// next result.
		sAuthRequestIsCalling = false;
		Log_Debug("onSignInSucceeded");
		if(sInitRequestIsCalling)
		{
			sInitRequestIsCalling = false;
			
			nativeGameAPINotifyAuthChanges(true, "");
			nativeGameAPIComplete();
		}
		else if(! sIsConnectingOnResume)
		{
			sLoginRequestIsCalling = false;
			nativeGameAPIComplete(); //let libX know that a login request succeeded
		}
		else
			sIsConnectingOnResume = false;

	}
}
