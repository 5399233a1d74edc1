/*
 * Declares the static native entry points through which Java code hands events to native code.
 * They cover lifecycle, input and surface changes, audio focus and music state, and device state
 * such as battery, memory, location and network. They also carry Google Play Games and profile
 * results. None has a Java body, so calling one before the library that implements it is loaded
 * throws UnsatisfiedLinkError.
 */
package com.solsatra.android.PackageUtils;

import android.view.Surface;

public class JNIBridge 
{	
	public static native void NativeInit();
	/**
	 * Audio focus gains and losses arrive as a single boolean.
	 */
	public static native void NativeAudioFocusChanged(boolean hasFocus);
	public static native void NativeOnPause();
	public static native void NativeOnResume();
	public static native void NativeVolumeAction(boolean up);
	public static native void NativeKeyAction(int key, boolean mode);
	public static native void NativeOnTouch(int action, float x, float y, int id);
  public static native void Migrate9sPlayCallback(String valid, String paid);
  /**
   * Passes the Surface object itself together with its new width and height.
   */
  public static native void NativeSurfaceChanged(Surface surface, int width, int height);

  /** Tells the native side whether local music is playing */
  public static native void NativeUserMusicIsPlaying(boolean isPlaying);

  /** Google Play Games sign state */
  public static native void NativePlayGamesOnConnectFinished(boolean isSuccess);
  /**
   * Connect and disconnect report only success; sign-in state changes arrive separately through
   * NativePlayGamesOnSignStateChanged.
   */
  public static native void NativePlayGamesOnDisconnectFinished(boolean isSuccess);
  public static native void NativePlayGamesOnSignStateChanged(boolean isSignedIn);
  public static native void NativePlayGamesOnReceivedAccessToken(boolean isSuccess, String accessToken);

  public static native void NativePlayGamesOnLeaderboardsDisplayScreen(boolean isSuccess);
  /**
   * Status codes are passed through as raw ints, and native code interprets them.
   */
  public static native void NativePlayGamesOnAchievementsLoaded(int statusCode);
  public static native void NativePlayGamesOnLeaderboardLoaded(int statusCode, int scope, String leaderboardName, String leaderboardId, String iconUrl);
  /**
   * Sent once per row, with rank, score and timestamp as longs and the preformatted displayScore
   * and displayRank strings alongside.
   */
  public static native void NativePlayGamesOnLeaderboardRowLoaded(long rank, long score, long timestamp, String playerDisplayName, String playerId, String playerImageUrl, String displayScore, String displayRank);
  public static native void NativePlayGamesOnLeaderboardScoreReset(String leaderboardId, boolean isSuccess);
  public static native void NativePlayGamesOnAchievementDisplayScreen(boolean isSuccess);
  public static native void NativePlayGamesOnAchievementMultipleActionsDone(boolean isSuccess);
  /**
   * Failures carry the achievement id and displayType so native code can match them to the
   * original request.
   */
  public static native void NativePlayGamesOnAchievementMultipleActionsFailed(int statusCode, String achievementId, int displayType);

  /**
   * Carries both score and rawScore, plus the same player and display fields as a leaderboard row.
   */
  public static native void NativePlayGamesOnScoreLoaded(int statusCode, long score, long rawScore, long timestamp, String playerDisplayName, String playerId, String playerImageUrl, String displayScore, String displayRank);
  public static native void NativePlayGamesOnLeaderboardSubmitScoreDone(int statusCode, String leaderboardId);

  /** Google Play Games Achievement callback */
  public static native void NativePlayGamesOnAchievementReset(String achievementId, boolean isSuccess);
  /**
   * Type and state arrive as ints, and progress as currentSteps out of totalSteps.
   */
  public static native void NativePlayGamesOnAchievementLoaded(int type, int state, int currentSteps, int totalSteps, long lastUpdatedTimestamp, String id, String name, String addInfo, String iconUrl, String description);
  public static native void NativePlayGamesOnAchievementActionDone(int statusCode, String achievementId, int displayType);

  /** Google Play Plus callback */
  public static native void NativePlayGamesOnPlusButtonStateChanged(int state);
  public static native void NativePlayGamesOnProfileActionDone(int type, int statusCode, String profileId);
  /**
   * Display name, nickname, image URL and client URL each travel with a flag saying whether the
   * value is present. The age range comes as its name plus a minimum and a maximum.
   */
  public static native void NativePlayGamesOnPersonLoaded(int type, String id, 
          String displayName, boolean hasDisplayName, String nickName, boolean hasNickName, 
          String imageUrl, boolean hasImageUrl,  String clientUrl, boolean hasClientUrl, 
          String language, String ageRangeName, int ageRangeMin, int ageRangeMax, 
          boolean isValid, int gender);

  /** Google Play Plus click callback */
  public static native void NativePlayGamesOnPlusButtonClicked();
  
  /** Google Play Player callback */
  public static native void NativePlayGamesOnPlayerLoaded(int statusCode, String playerId, 
          String displayName, boolean hasDisplayName, String avatarUrl,  boolean hasAvatarUrl,
          String title, long level, long xp, int hasRetrievedItems);

 
  /**
   * Device-state notifications arrive as plain values rather than Java objects.
   */
  public static native void NotifyLowBattery();
  public static native void NotifyTrimMemory(int level);
  public static native void SetBatteryInfo(boolean usb, boolean charging, boolean ac, int level);  
  /**
   * Status comes first, then longitude before latitude, then accuracy and the provider name.
   */
  public static native void SetUserLocation(int status, double longi, double lati, float accuracy, String provider);
  public static native void SetConnectionType(int type);
  public static native void SetWifiScannerResult(int type, String result);
  
  /**
   * Keyboard input reaches native code as one whole string.
   */
  public static native void NativeSendKeyboardData(String data);
}
