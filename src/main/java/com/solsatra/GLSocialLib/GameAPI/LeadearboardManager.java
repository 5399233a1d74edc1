/*
 * Wraps the Play Games leaderboard calls for the native game layer, and reports every outcome back
 * through GameAPIAndroidGLSocialLib's native callbacks. Each public method first checks that a
 * GameHelper exists and is signed in, then either opens a leaderboard screen on the game activity
 * or submits a score. A failed check is reported through nativeGameAPIDidNotComplete. Score
 * submission is asynchronous: its outcome arrives later in a result callback.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class LeadearboardManager {
	/**
	 * Created lazily by getInstance on first call and kept for the life of the process.
	 */
	private static LeadearboardManager instance = null;
	
	private LeadearboardManager() {
	}
	
	/**
	 * Returns the single shared manager, creating it the first time; the constructor is private,
	 * so this is the only way to get one.
	 */
	static public LeadearboardManager getInstance() {
		if (instance == null)
		{
			instance = new LeadearboardManager();
		}
		
		return instance;
	}

	/**
	 * Opens the screen for one leaderboard; a successful launch reports nothing here, only the
	 * failure paths call back into native code.
	 */
	public void ShowLeadearboard(String leaderboardID)
	{
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		
		// A missing helper and a signed-out helper are both reported as "No Game Client
		// connected", and nothing is launched.
		if (gameHelper == null || !gameHelper.isSignedIn())
		{
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
			return;
		}   
		
		Activity gameActivity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
		if (gameActivity != null) {
			// The request code REQUEST_LEADEARBOARD makes the screen's result come back to the
			// game activity's onActivityResult tagged with that code.
			Intent leaderboardWindow = Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), leaderboardID);
			gameActivity.startActivityForResult(leaderboardWindow, GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
		}
		else {
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Leaderboards cannot be shown because there is no initialized activity!");
			ConsoleAndroidGLSocialLib.Log_Major_Error("Leaderboards cannot be shown because there is no initialized activity!");
			return;
		}
	}
	
	/**
	 * Same flow as ShowLeadearboard, but opens the list of every leaderboard instead of a single
	 * one.
	 */
	public void showAllLeadearboards()
	{
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		
		if (gameHelper == null || !gameHelper.isSignedIn())
		{
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
			return;
		}   
		 
		Activity gameActivity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
		
		if(gameActivity != null) {
			Intent leaderboardWindow = Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient());
			gameActivity.startActivityForResult(leaderboardWindow, GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
		}
		else {
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Leaderboards cannot be shown because there is no initialized activity!");
			ConsoleAndroidGLSocialLib.Log_Major_Error("Leaderboards cannot be shown because there is no initialized activity!");
			return;
		}
	}
	
    /**
     * Submits score to leaderboardID and returns at once; the native layer hears the outcome only
     * when onResult runs.
     */
    public void submitScore(int score, String leaderboardID) {
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
        
        if (gameHelper == null  || !gameHelper.isSignedIn())
        {
            GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
            return;
        }
        // submitScoreImmediate returns a PendingResult; the callback set below turns its status
        // into exactly one native completion call.
        PendingResult<Leaderboards.SubmitScoreResult> scoreResult = Games.Leaderboards.submitScoreImmediate(gameHelper.getApiClient(), leaderboardID, score);
        
          scoreResult.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
	          		@Override
	                public void onResult(Leaderboards.SubmitScoreResult scoreResult) {
        	  			Status status = scoreResult.getStatus();
		          		int statusCode = status.getStatusCode();
		          		// Each branch logs the status and makes one native call: STATUS_OK and the
		          		// deferred case count as complete, and every other code as not complete.
		          		switch(statusCode) {
		          			case GamesStatusCodes.STATUS_OK:
		          				ConsoleAndroidGLSocialLib.Log_Debug("submitScore - onResult - STATUS_OK");
		          				GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
		          				break;
		          			case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
		          				ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_CLIENT_RECONNECT_REQUIRED");
		          				GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_CLIENT_RECONNECT_REQUIRED");
		          				break;
		          			case GamesStatusCodes.STATUS_INTERNAL_ERROR:
		          				ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_INTERNAL_ERROR");
		          				GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_INTERNAL_ERROR");
		          				break;
		          			case GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED:
		          				ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_LICENSE_CHECK_FAILED");
		          				GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_LICENSE_CHECK_FAILED");
		          				break;
		          			// A deferred network error is logged as a minor error but reported to
		          			// native code as complete, not as a failure.
		          			case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_DEFERRED:
                                ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_NETWORK_ERROR_OPERATION_DEFERRED");
                                GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
                                break;
		          			// Any status not listed above, including codes added by later library
		          			// versions, is reported as a failure with a generic message.
		          			default:
		          				ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - unknown status code!");
		          				GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - unknown status code!");
		          				break;
		          		}
          			}
          		});
          	}
}
