package com.solsatra.android.PackageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host: records each call that the Java side makes into it. */
@Implements(JNIBridge.class)
public class ShadowJNIBridge {
	/**
	 * The list is static, so it outlives each test, and tests clear it before the calls they
	 * check.
	 */
	public static final List<String> calls = new ArrayList<>();

	/** Records a call as its name, followed by its arguments in brackets when it has any. */
	public static void record(String name, Object... args) {
		// List's toString gives the brackets. SetUserLocation(0, 5.0, 45.0, 5f, "180000") becomes
		// "SetUserLocation[0, 5.0, 45.0, 5.0, 180000]", a null argument prints as "null", and a
		// call with no arguments is its bare name.
		calls.add(args.length == 0 ? name : name + Arrays.asList(args));
	}

	@Implementation
	protected static void NativeOnPause() {
		record("NativeOnPause");
	}

	@Implementation
	protected static void NativeOnResume() {
		record("NativeOnResume");
	}

	@Implementation
	protected static void SetConnectionType(int type) {
		record("SetConnectionType", type);
	}

	@Implementation
	protected static void NativeOnTouch(int action, float x, float y, int id) {
		record("NativeOnTouch", action, x, y, id);
	}

	@Implementation
	protected static void NativeSendKeyboardData(String data) {
		record("NativeSendKeyboardData", data);
	}

	@Implementation
	protected static void NativeAudioFocusChanged(boolean hasFocus) {
		record("NativeAudioFocusChanged", hasFocus);
	}

	@Implementation
	protected static void NativeUserMusicIsPlaying(boolean isPlaying) {
		record("NativeUserMusicIsPlaying", isPlaying);
	}

	@Implementation
	protected static void SetWifiScannerResult(int type, String result) {
		record("SetWifiScannerResult", type, result);
	}

	@Implementation
	protected static void SetUserLocation(int status, double longi, double lati, float accuracy, String provider) {
		// Arguments are recorded in their declared order: longitude comes before latitude.
		record("SetUserLocation", status, longi, lati, accuracy, provider);
	}

	@Implementation
	protected static void NativePlayGamesOnConnectFinished(boolean isSuccess) {
		// Play Games calls are recorded without their "NativePlayGamesOn" prefix, e.g.
		// "ConnectFinished[true]".
		record("ConnectFinished", isSuccess);
	}

	@Implementation
	protected static void NativePlayGamesOnDisconnectFinished(boolean isSuccess) {
		record("DisconnectFinished", isSuccess);
	}

	@Implementation
	protected static void NativePlayGamesOnSignStateChanged(boolean isSignedIn) {
		record("SignStateChanged", isSignedIn);
	}

	@Implementation
	protected static void NativePlayGamesOnReceivedAccessToken(boolean isSuccess, String accessToken) {
		record("ReceivedAccessToken", isSuccess, accessToken);
	}

	@Implementation
	protected static void NativePlayGamesOnLeaderboardsDisplayScreen(boolean isSuccess) {
		record("LeaderboardsDisplayScreen", isSuccess);
	}

	@Implementation
	protected static void NativePlayGamesOnAchievementsLoaded(int statusCode) {
		record("AchievementsLoaded", statusCode);
	}

	@Implementation
	protected static void NativePlayGamesOnLeaderboardLoaded(int statusCode, int scope, String name, String id, String iconUrl) {
		record("LeaderboardLoaded", statusCode, scope, name, id, iconUrl);
	}

	@Implementation
	protected static void NativePlayGamesOnLeaderboardRowLoaded(long rank, long score, long timestamp, String a, String b, String c, String d, String e) {
		record("RowLoaded", rank, score, timestamp, a, b, c, d, e);
	}

	@Implementation
	protected static void NativePlayGamesOnLeaderboardScoreReset(String leaderboardId, boolean isSuccess) {
		record("LeaderboardScoreReset", leaderboardId, isSuccess);
	}

	@Implementation
	protected static void NativePlayGamesOnAchievementDisplayScreen(boolean isSuccess) {
		record("AchievementDisplayScreen", isSuccess);
	}

	@Implementation
	protected static void NativePlayGamesOnAchievementMultipleActionsDone(boolean isSuccess) {
		record("MultipleActionsDone", isSuccess);
	}

	@Implementation
	protected static void NativePlayGamesOnAchievementMultipleActionsFailed(int statusCode, String achievementId, int displayType) {
		record("MultipleActionsFailed", statusCode, achievementId, displayType);
	}

	@Implementation
	protected static void NativePlayGamesOnScoreLoaded(int statusCode, long rank, long score, long timestamp, String a, String b, String c, String d, String e) {
		record("ScoreLoaded", statusCode, rank, score, timestamp, a, b, c, d, e);
	}

	@Implementation
	protected static void NativePlayGamesOnLeaderboardSubmitScoreDone(int statusCode, String leaderboardId) {
		record("SubmitScoreDone", statusCode, leaderboardId);
	}

	@Implementation
	protected static void NativePlayGamesOnAchievementReset(String achievementId, boolean isSuccess) {
		record("AchievementReset", achievementId, isSuccess);
	}

	@Implementation
	protected static void NativePlayGamesOnAchievementLoaded(int type, int state, int currentSteps, int totalSteps, long xp, String id, String name,
			String description, String unlockedUri, String revealedUri) {
		record("AchievementLoaded", type, state, currentSteps, totalSteps, xp, id, name, description, unlockedUri, revealedUri);
	}

	@Implementation
	protected static void NativePlayGamesOnAchievementActionDone(int statusCode, String achievementId, int displayType) {
		record("ActionDone", statusCode, achievementId, displayType);
	}

	@Implementation
	protected static void NativePlayGamesOnPlusButtonStateChanged(int state) {
		record("PlusButtonStateChanged", state);
	}

	@Implementation
	protected static void NativePlayGamesOnPlusButtonClicked() {
		record("PlusButtonClicked");
	}

	@Implementation
	protected static void NativePlayGamesOnProfileActionDone(int a, int b, String profileId) {
		record("ProfileActionDone", a, b, profileId);
	}

	@Implementation
	protected static void NativePlayGamesOnPlayerLoaded(int statusCode, String playerId, String a, boolean b, String c, boolean d, String e, long f, long g,
			int h) {
		record("PlayerLoaded", statusCode, playerId, a, b, c, d, e, f, g, h);
	}
}
