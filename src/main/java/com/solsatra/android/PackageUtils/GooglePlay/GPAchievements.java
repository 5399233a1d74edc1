/*
 * Runs Play Games achievement actions for native code: each public method sends a
 * Games.Achievements request through the shared GPClientHelper and reports the outcome back
 * through JNIBridge. In immediate mode, single actions wait for the server and pass its result
 * through onAchievementUpdated with an operation id; otherwise they send the request and report
 * success at once. Batch methods reset the shared completedCount and allSucceeded statics, then
 * attach one callback object to every immediate request. The achievements screen opens with
 * request code 9005 and its result is matched in OnActivityResult, while ResetAchievement calls
 * the management endpoint over HTTP.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesActivityResultCodes;
import com.solsatra.android.PackageUtils.GooglePlayGamesPlugin;
import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Objects;

public class GPAchievements {
	/**
	 * Package-visible batch state used by every multi-achievement method; each batch resets it to
	 * 0 and true before sending requests, and because it is static, overlapping batches share one
	 * counter.
	 */
	static int completedCount;
	static boolean allSucceeded = true;

	/**
	 * Set through SetHelper; every request method dereferences it, so SetHelper must run first,
	 * and getApiClient throws IllegalStateException if the helper's setup has not built a client.
	 */
	private static GPClientHelper helper;

	// operationId: 1 unlock, 2 reveal, 3 set steps, 4 increment
	static void onAchievementUpdated(Achievements.UpdateAchievementResult result, int operationId) {
		// Every status, whether OK, a transient network error or an achievement-specific failure,
		// reaches the same native call below; the switch changes no value, so native code receives
		// the raw status code.
		int statusCode = result.getStatus().getStatusCode();
		String achievementId = result.getAchievementId();

		switch (statusCode) {
		case GamesStatusCodes.STATUS_OK: {
			break;
		}
		case GamesStatusCodes.STATUS_INTERNAL_ERROR:
		case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
		case GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA:
		case GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA:
		case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_DEFERRED:
		case GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED:
			break;
		case GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCK_FAILURE:
		case GamesStatusCodes.STATUS_ACHIEVEMENT_UNKNOWN:
		case GamesStatusCodes.STATUS_ACHIEVEMENT_NOT_INCREMENTAL:
		case GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED: {
			break;
		}
		default: {
			new StringBuilder("onAchievementsUpdated: other error.").append(statusCode);
			break;
		}
		}
		JNIBridge.NativePlayGamesOnAchievementActionDone(statusCode, achievementId, operationId);
	}
	
	public static void IncrementAchievement(String achievementID, int numSteps, boolean immediate) {
		if (immediate) {
			// Immediate mode waits for the server; the callback forwards the result with operation
			// id 4.
			PendingResult<Achievements.UpdateAchievementResult> pendingResult = Games.Achievements.incrementImmediate(helper.getApiClient(), achievementID, numSteps);
			
			pendingResult.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
				@Override
				public void onResult(Achievements.UpdateAchievementResult result) {
					GPAchievements.onAchievementUpdated(result, 4);
				}
			});
		} else {
			// Non-immediate mode does not wait: native code is told status 0, the value of
			// GamesStatusCodes.STATUS_OK, right away, whatever the later sync does.
			Games.Achievements.increment(helper.getApiClient(), achievementID, numSteps);
			JNIBridge.NativePlayGamesOnAchievementActionDone(0, achievementID, 4);
		}
	}

	public static void IncrementMultipleAchievements(String[] array_AchievementID, int[] array_NumSteps, boolean immediate) {
		completedCount = 0;
		allSucceeded = true;
		
		// The arrays are paired by index, so two IDs with one step count throw
		// ArrayIndexOutOfBoundsException on the second pass; one callback, sized with the ID
		// count, receives every immediate result.
		IncrementMultipleCallback callback = new IncrementMultipleCallback(array_AchievementID.length);
		for (int i = 0; i < array_AchievementID.length; i++) {
			if (immediate) {
				Games.Achievements.incrementImmediate(helper.getApiClient(), array_AchievementID[i], array_NumSteps[i]).setResultCallback(callback);
			} else {
				Games.Achievements.increment(helper.getApiClient(), array_AchievementID[i], array_NumSteps[i]);
			}
		}
		// Only non-immediate batches report completion here, always as true; an empty ID array in
		// immediate mode sends nothing and reports nothing from this method.
		if (!immediate) {
			JNIBridge.NativePlayGamesOnAchievementMultipleActionsDone(true);
		}
	}

	public static void LoadAchievements() {
		// false leaves forceReload off, so the service may answer from cached data.
		PendingResult<Achievements.LoadAchievementsResult> pendingResult = Games.Achievements.load(helper.getApiClient(), false);

		pendingResult.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
			@Override
			public void onResult(Achievements.LoadAchievementsResult result) {
				switch (result.getStatus().getStatusCode()) {
				case GamesStatusCodes.STATUS_OK: {
					AchievementBuffer buf = result.getAchievements();
					// One native call per achievement, with a missing image URI passed as null by
					// Objects.toString; the buffer is released before the summary call that
					// carries the status.
					for (Achievement ach : buf) {
						JNIBridge.NativePlayGamesOnAchievementLoaded(ach.getType(), ach.getState(), ach.getCurrentSteps(),
								ach.getTotalSteps(), ach.getXpValue(), ach.getAchievementId(), ach.getName(), ach.getDescription(),
								Objects.toString(ach.getUnlockedImageUri(), null), Objects.toString(ach.getRevealedImageUri(), null));
					}
					buf.release();
					JNIBridge.NativePlayGamesOnAchievementsLoaded(result.getStatus().getStatusCode());
				}
					break;
				// These statuses report only the summary status, with no per-achievement calls;
				// any other status falls to default and native code is not notified.
				case GamesStatusCodes.STATUS_INTERNAL_ERROR:
				case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
				case GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA:
				case GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA:
				case GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED:
					JNIBridge.NativePlayGamesOnAchievementsLoaded(result.getStatus().getStatusCode());
					break;
				default:
					break;
				}
			}
		});
	}
	
	public static boolean OnActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 9005: // Game Services UI Request (achievement screen)
		{
			// Reported as shown whatever the result code; a reconnect-required result also reports
			// the player as signed out.
			JNIBridge.NativePlayGamesOnAchievementDisplayScreen(true);

			// 10001: the player is no longer signed in
			if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
				JNIBridge.NativePlayGamesOnSignStateChanged(false);
			}
		}
			// true tells the caller this request code was handled; any other code returns false so
			// the caller can pass it on.
			return true;

		default:
			break;
		}

		return false;
	}
	
	public static void ResetAchievement(String achievementID, String token) {

		HttpURLConnection connection = null;

		try {
			// The base can be overridden by the playgames.management.url system property; an ID
			// abc gives the base followed by achievements/abc/reset.
			URL url = new URL(System.getProperty("playgames.management.url", "https://www.googleapis.com/games/v1management/") + "achievements/" + achievementID + "/reset");
			
			connection = (HttpURLConnection) url.openConnection();
			
			// The token is URL-encoded into an OAuth Authorization header; the request runs on the
			// calling thread and blocks until the server answers.
			connection.setRequestProperty("Authorization", "OAuth " + URLEncoder.encode(token, "UTF-8"));
			connection.setDoOutput(true);
			connection.setDoInput(true);
			// Opening the input stream sends the request; an HTTP error throws.
			new BufferedInputStream(connection.getInputStream());

			JNIBridge.NativePlayGamesOnAchievementReset(achievementID, true);
		} catch (Exception e) {
			JNIBridge.NativePlayGamesOnAchievementReset(achievementID, false);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
	
	public static void RevealAchievement(String achievementID, boolean immediate) {
		if (immediate) {
			// Same pattern as IncrementAchievement, with operation id 2.
			PendingResult<Achievements.UpdateAchievementResult> pendingResult = Games.Achievements.revealImmediate(helper
					.getApiClient(), achievementID);
			pendingResult.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
				@Override
				public void onResult(Achievements.UpdateAchievementResult result) {
					GPAchievements.onAchievementUpdated(result, 2);
				}
			});
		} else {
			Games.Achievements.reveal(helper.getApiClient(), achievementID);
			JNIBridge.NativePlayGamesOnAchievementActionDone(0, achievementID, 2);
		}
	}

	public static void RevealMultipleAchievements(String[] array_AchievementID, boolean immediate) {
		completedCount = 0;
		allSucceeded = true;
		// Resets the shared counters and attaches one sized callback to each immediate request.
		RevealMultipleCallback callback = new RevealMultipleCallback(array_AchievementID.length);
		for (String id : array_AchievementID) {
			if (immediate) {
				Games.Achievements.revealImmediate(helper.getApiClient(), id).setResultCallback(callback);
			} else {
				Games.Achievements.reveal(helper.getApiClient(), id);
			}
		}
		if (!immediate) {
			JNIBridge.NativePlayGamesOnAchievementMultipleActionsDone(true);
		}
	}
	
	public static void SetAchievementSteps(String achievementID, int numSteps, boolean immediate) {
		if (immediate) {
			// Operation id 3 lets native code tell a set-steps result apart from an increment,
			// which reports 4 through the same path.
			PendingResult<Achievements.UpdateAchievementResult> pendingResult = Games.Achievements.setStepsImmediate(helper.getApiClient(), achievementID, numSteps);
			
			pendingResult.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
				@Override
				public void onResult(Achievements.UpdateAchievementResult result) {
					GPAchievements.onAchievementUpdated(result, 3);
				}
			});
		} else {
			Games.Achievements.setSteps(helper.getApiClient(), achievementID, numSteps);
			JNIBridge.NativePlayGamesOnAchievementActionDone(0, achievementID, 3);
		}
	}
	
	public static void SetHelper(GPClientHelper helper) {
		GPAchievements.helper = helper;
	}

    public static void SetStepsOnMultipleAchievements(String[] array_AchievementID, int[] array_NumSteps, boolean immediate) {
        completedCount = 0;
        allSucceeded = true;

        // Same index pairing as IncrementMultipleAchievements: array_NumSteps needs at least one
        // entry per ID.
        SetStepsMultipleCallback callback = new SetStepsMultipleCallback(array_AchievementID.length);
        for (int i = 0; i < array_AchievementID.length; i++) {
            if (immediate) {
                Games.Achievements.setStepsImmediate(helper.getApiClient(), array_AchievementID[i], array_NumSteps[i]).setResultCallback(callback);
            } else {
                Games.Achievements.setSteps(helper.getApiClient(), array_AchievementID[i], array_NumSteps[i]);
            }
        }
        if (!immediate) {
            JNIBridge.NativePlayGamesOnAchievementMultipleActionsDone(true);
        }
    }
	
	public static void ShowAchievements() {
		// A missing activity, or any exception while starting the screen such as getApiClient's
		// IllegalStateException, reports false at once; a successful launch is reported later by
		// OnActivityResult.
		Activity activityRef = GooglePlayGamesPlugin.getActivityRef();

		if (activityRef != null) {
			try {
				activityRef.startActivityForResult(Games.Achievements.getAchievementsIntent(helper.getApiClient()), 9005);
			} catch (Exception e) {
				JNIBridge.NativePlayGamesOnAchievementDisplayScreen(false);
			}

			return;
		}

		JNIBridge.NativePlayGamesOnAchievementDisplayScreen(false);
	}
	
	public static void UnlockAchievement(final String achievementID, boolean immediate) {
		if (immediate) {
			PendingResult<Achievements.UpdateAchievementResult> pendingResult = Games.Achievements.unlockImmediate(helper.getApiClient(), achievementID);
			
			pendingResult.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
				@Override
				public void onResult(Achievements.UpdateAchievementResult result) {
					onAchievementUpdated(result, 1);
				}
			});
		} else {
			Games.Achievements.unlock(helper.getApiClient(), achievementID);
			JNIBridge.NativePlayGamesOnAchievementActionDone(0, achievementID, 1);
		}
	}
	
	public static void UnlockMultipleAchievements(String[] array_AchievementID, boolean immediate) {
		completedCount = 0;
		allSucceeded = true;
		// Same batch pattern: counters reset, one callback shared by every immediate request.
		UnlockMultipleCallback callback = new UnlockMultipleCallback(array_AchievementID.length);
		for (String id : array_AchievementID) {
			if (immediate) {
				Games.Achievements.unlockImmediate(helper.getApiClient(), id).setResultCallback(callback);
			} else {
				Games.Achievements.unlock(helper.getApiClient(), id);
			}
		}
		if (!immediate) {
			JNIBridge.NativePlayGamesOnAchievementMultipleActionsDone(true);
		}
	}
}
