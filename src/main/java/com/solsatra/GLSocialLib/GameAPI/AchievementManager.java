/*
 * Wraps Google Play Games achievement calls for the native game: incrementing, unlocking and
 * revealing achievements, opening the achievements screen, and resetting achievements over REST.
 * Each Games call first checks that the GameHelper from GameAPIAndroidGLSocialLib is signed in,
 * and otherwise reports failure at once through nativeGameAPIDidNotComplete. Increment and unlock
 * return straight away, and their outcome arrives later in a ResultCallback, which passes the
 * status code to onAchievementUpdated to choose the native success or failure callback. One shared
 * instance comes from getInstance, and it keeps the RestManager built on the first reset.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Context;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements.UpdateAchievementResult;

import java.io.IOException;

public class AchievementManager {
	
	private static final String GAME_API_RESET_ACHIEVEMENTS = "https://www.googleapis.com/games/v1management/achievements/reset";
    
    /**
     * Built lazily by the first resetAchievement from that call's context; every later reset
     * reuses it.
     */
    private RestManager mRestManager;
    
	// Singleton
	public static AchievementManager getInstance() {
		// Created on the first call only; every later call returns that same instance.
		if (s_instance == null) {
			s_instance = new AchievementManager();
		}
		return s_instance;
	}
	
	private static AchievementManager s_instance = null;
	
	private AchievementManager() {
	}
	
	/**
	 * Turns a Games status code into one native callback. STATUS_OK and the deferred status both
	 * count as success and call nativeGameAPIComplete. Every other code sets a non-empty errorTxt,
	 * which the check at the end turns into nativeGameAPIDidNotComplete. For example,
	 * STATUS_ACHIEVEMENT_UNLOCKED reports "Achievement was already unlocked.", and an unlisted
	 * code such as 9999 reports "onAchievementsUpdated: other error.9999".
	 */
	final void onAchievementUpdated(int statusCode) {
		String errorTxt = "";
		if (statusCode == GamesStatusCodes.STATUS_OK
				|| statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_DEFERRED) { // success
			errorTxt = "";
			ConsoleAndroidGLSocialLib.Log_Debug("onAchievementUpdated: Success");
			GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
		} else {
			if (statusCode == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED) {
				errorTxt = "onAchievementUpdated: Achievement was already unlocked.";
				ConsoleAndroidGLSocialLib.Log_Minor_Error(errorTxt);

			} else if (statusCode == GamesStatusCodes.STATUS_ACHIEVEMENT_UNKNOWN) {
				errorTxt = "onAchievementUpdated: Achievement failed to update because could not find the achievement to update.";
				ConsoleAndroidGLSocialLib.Log_Minor_Error(errorTxt);

			} else if (statusCode == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCK_FAILURE) {
				errorTxt = "onAchievementUpdated: Call to unlock achievement failed.";
				ConsoleAndroidGLSocialLib.Log_Minor_Error(errorTxt);

			} else if (statusCode == GamesStatusCodes.STATUS_ACHIEVEMENT_NOT_INCREMENTAL) {
				errorTxt = "onAchievementUpdated: Achievement failed to increment since it is not an incremental achievement.";
				ConsoleAndroidGLSocialLib.Log_Minor_Error(errorTxt);

			} else if (statusCode == GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED) {
				errorTxt = "onAchievementUpdated: The game is not licensed to the user";
				ConsoleAndroidGLSocialLib.Log_Minor_Error(errorTxt);

			} else if (statusCode == GamesStatusCodes.STATUS_INTERNAL_ERROR) {
				errorTxt = "onAchievementUpdated: Unexpected error occurred in the service.";
				ConsoleAndroidGLSocialLib.Log_Minor_Error(errorTxt);

			} else if (statusCode == GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED) {
				errorTxt = "onAchievementUpdated: GamesClient needs to reconnect to the service to access this data.";
				ConsoleAndroidGLSocialLib.Log_Minor_Error(errorTxt);

			} else if (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
				errorTxt = "onAchievementUpdated: The device was unable to retrieve the latest data from the network, but has some data cached locally.";
				ConsoleAndroidGLSocialLib.Log_Minor_Error(errorTxt);

			} else if (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA) {
				errorTxt = "onAchievementUpdated: The device was unable to retrieve any data from the network and has no data cached locally.";
				ConsoleAndroidGLSocialLib.Log_Minor_Error(errorTxt);

			} else {
				errorTxt = "onAchievementsUpdated: other error." + statusCode;
				ConsoleAndroidGLSocialLib.Log_Minor_Error(errorTxt);
			}

		}

		// errorTxt stays empty only on the success branch, so a success never also sends a
		// failure.
		if (!errorTxt.isEmpty()) {
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(errorTxt);
			ConsoleAndroidGLSocialLib.Log_Verbose("onAchievementUpdated: Failed");
		}

	}
	
	/**
	 * The result arrives asynchronously in the callback below and goes through
	 * onAchievementUpdated, so each call ends in one native callback, whether the player is signed
	 * in or not.
	 */
	public void incrementAchievement(String id, int numSteps) {
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if(gameHelper != null && gameHelper.isSignedIn()) {
			PendingResult<UpdateAchievementResult> pendingResult = Games.Achievements
					.incrementImmediate(gameHelper.getApiClient(), id, numSteps);
			pendingResult.setResultCallback(new ResultCallback<UpdateAchievementResult>() {
				@Override
				public void onResult(UpdateAchievementResult result) {
					int statusCode = result.getStatus().getStatusCode();
					onAchievementUpdated(statusCode);
				}
			});
		}
		else{
			// Reported synchronously, before this method returns, unlike the callback path.
			GameAPIAndroidGLSocialLib
			.nativeGameAPIDidNotComplete("Client not connected");
		}
	}

	/**
	 * The id is not used; the request targets the reset endpoint (or the URL that the system
	 * property "gameapi.reset.url" sets) with an OAuth token of the signed-in player.
	 * context must be an Activity or the cast throws.
	 */
	public void resetAchievement(String id,Context context) throws IOException, GoogleAuthException {
		if (mRestManager == null) {
		    // Only the first call's context becomes the RestManager's activity; later calls use
		    // their context only to get the token.
		    mRestManager = new RestManager((Activity) context);
		}
	    ConsoleAndroidGLSocialLib.Log_Debug("AchievementManager: resetAchievement");
	    // The account name picks which player the OAuth token is requested for.
	    String account = Games.getCurrentAccountName(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient());
	    // GoogleAuthUtil.getToken blocks on the network and throws if called on the main thread,
	    // so this must run off the UI thread; its IOException and GoogleAuthException pass
	    // straight up to the caller.
	    mRestManager.getRest(System.getProperty("gameapi.reset.url", GAME_API_RESET_ACHIEVEMENTS),
	    		GoogleAuthUtil.getToken(context, account, "oauth2:" + RestManager.SIMPLE_SCOPE));
	}

	/**
	 * Same flow as incrementAchievement. If the service answers STATUS_ACHIEVEMENT_UNLOCKED,
	 * onAchievementUpdated reports it as a failure, not a success.
	 */
	public void unlockAchievement(String id) {
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if(gameHelper != null && gameHelper.isSignedIn()) {
			PendingResult<UpdateAchievementResult> pendingResult = Games.Achievements
					.unlockImmediate(gameHelper.getApiClient(), id);
			pendingResult.setResultCallback(new ResultCallback<UpdateAchievementResult>() {
				@Override
				public void onResult(UpdateAchievementResult result) {
					int statusCode = result.getStatus().getStatusCode();
					onAchievementUpdated(statusCode);
				}
			});
		}
		else{
			GameAPIAndroidGLSocialLib
			.nativeGameAPIDidNotComplete("Client not connected");
		}
	}

	/**
	 * Opens the Play Games achievements screen. Nothing is reported to native code when the screen
	 * opens; its result comes back under REQUEST_ACHIEVEMENTS, which SocialPlugin.onActivityResult
	 * hands to the Game API plugin. Only the two failure paths call nativeGameAPIDidNotComplete.
	 */
	public void showAchievements() {
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();

		if(gameHelper != null && gameHelper.isSignedIn()) {

			// The activity comes from the Game API plugin singleton rather than from an argument,
			// and may be null, which the else branch handles.
			Activity activity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
			if (activity != null) {
				activity.startActivityForResult(
						Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()),
						GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS);
			}
			else{
				String errorTxt = "Achievements cannot be shown because there is no initialized activity!";
				GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(errorTxt);
				ConsoleAndroidGLSocialLib.Log_Major_Error(errorTxt);
			}
		}
		else{
			GameAPIAndroidGLSocialLib
			.nativeGameAPIDidNotComplete("No Game Client connected");
		}
	}

	/**
	 * Makes a hidden achievement visible. Unlike onAchievementUpdated, only STATUS_OK reaches
	 * native code, through nativeGameAPIComplete. Every other status, the deferred one included,
	 * is only logged as a major error and sends no native callback.
	 */
	public void revealAchievement(String id) {
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if (gameHelper != null && gameHelper.isSignedIn()) {
			PendingResult<UpdateAchievementResult> pendingResult = Games.Achievements
					.revealImmediate(gameHelper.getApiClient(), id);
			pendingResult.setResultCallback(new ResultCallback<UpdateAchievementResult>() {
				@Override
				public void onResult(UpdateAchievementResult result) {
					int statusCode = result.getStatus().getStatusCode();
					if (statusCode == GamesStatusCodes.STATUS_OK) { // success
						ConsoleAndroidGLSocialLib.Log_Debug("revealAchievement: Success");
						GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
					} else if (statusCode == GamesStatusCodes.STATUS_ACHIEVEMENT_UNKNOWN) {
						ConsoleAndroidGLSocialLib.Log_Major_Error("revealAchievement: Achievement could not be found.");
					} else if (statusCode == GamesStatusCodes.STATUS_ACHIEVEMENT_NOT_INCREMENTAL) {
						ConsoleAndroidGLSocialLib.Log_Major_Error("revealAchievement: Not an incremental achievement.");
					} else if (statusCode == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED) {
						ConsoleAndroidGLSocialLib.Log_Major_Error("revealAchievement: Achievement is already revealed.");
					} else if (statusCode == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCK_FAILURE) {
						ConsoleAndroidGLSocialLib.Log_Major_Error("revealAchievement: Call to reveal achievement failed.");
					} else if (statusCode == GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED) {
						ConsoleAndroidGLSocialLib.Log_Major_Error("revealAchievement: User could not be authenticated for Google Play game services.");
					} else if (statusCode == GamesStatusCodes.STATUS_INTERNAL_ERROR) {
						ConsoleAndroidGLSocialLib.Log_Major_Error("revealAchievement: Unexpected error occurred in the service.");
					} else if (statusCode == GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED) {
						ConsoleAndroidGLSocialLib.Log_Major_Error("revealAchievement: GamesClient needs to reconnect to the service to access this data.");
					} else if (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED) {
						ConsoleAndroidGLSocialLib.Log_Major_Error("revealAchievement: Call to the service failed because the SDK couldn't connect to the service.");
					} else if (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
						ConsoleAndroidGLSocialLib.Log_Major_Error("revealAchievement: The device was unable to retrieve the latest data from the network, but has some data cached locally.");
					} else if (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA) {
						ConsoleAndroidGLSocialLib.Log_Major_Error("revealAchievement: The device was unable to retrieve any data from the network and has no data cached locally.");
					} else {
						ConsoleAndroidGLSocialLib.Log_Major_Error("revealAchievement: other error." + statusCode);
					}
					
				}
			});
		} 
		else{
			GameAPIAndroidGLSocialLib
					.nativeGameAPIDidNotComplete("Client not connected");
		}
	}
}
