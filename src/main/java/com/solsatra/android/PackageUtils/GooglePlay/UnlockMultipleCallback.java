/*
 * Follows a batch of achievement unlock requests, with the completedCount and allSucceeded fields
 * in GPAchievements as shared state. Each result raises the count, and each listed failure clears
 * allSucceeded and is reported with action code 1. When the count reaches the value given to the
 * constructor, native code gets one done call with the overall flag.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

final class UnlockMultipleCallback
  implements ResultCallback
{
  private int expectedCount;

  UnlockMultipleCallback(int count)
  {
    this.expectedCount = count;
  }

  public void onResult(Result result) {
    Achievements.UpdateAchievementResult updateResult = 
      (Achievements.UpdateAchievementResult) result;
    GPAchievements.completedCount += 1;
    int statusCode = updateResult.getStatus().getStatusCode();
    // Only these codes mark a failure; any other non-OK status counts as success.
    if ((statusCode != GamesStatusCodes.STATUS_OK) && ((statusCode == GamesStatusCodes.STATUS_INTERNAL_ERROR) || (statusCode == GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED) || (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) || (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA) || (statusCode == GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED))) {
      GPAchievements.allSucceeded = false;

      JNIBridge.NativePlayGamesOnAchievementMultipleActionsFailed(
        statusCode, 
        updateResult.getAchievementId(), 1);
    }
    // The exact comparison fires once per batch, on the last result, and relies on completedCount
    // being zero when the batch begins. For a batch of 5, results 1 to 4 only count.
    if (GPAchievements.completedCount == this.expectedCount)
      JNIBridge.NativePlayGamesOnAchievementMultipleActionsDone(GPAchievements.allSucceeded);
  }
}
