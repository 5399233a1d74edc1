/*
 * Tracks a batch of achievement increment requests through the counters it shares with
 * GPAchievements. Each result raises completedCount and reports the listed failures with action
 * code 4. The result that brings the count up to the batch size from the constructor reports the
 * batch as done, with allSucceeded.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

final class IncrementMultipleCallback implements ResultCallback {
  private int expectedCount;

  IncrementMultipleCallback(int count) {
    expectedCount = count;
  }

  public void onResult(Result result) {
    Achievements.UpdateAchievementResult updateResult = (Achievements.UpdateAchievementResult)result;
    GPAchievements.completedCount += 1;
    int statusCode = updateResult.getStatus().getStatusCode();
    // Only these listed statuses count as failures. Any other non-OK status still counts toward
    // the batch without clearing allSucceeded.
    if ((statusCode != GamesStatusCodes.STATUS_OK) && ((statusCode == GamesStatusCodes.STATUS_INTERNAL_ERROR) || (statusCode == GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED) || (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) || (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA) || (statusCode == GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED))) {
      GPAchievements.allSucceeded = false;
      JNIBridge.NativePlayGamesOnAchievementMultipleActionsFailed(statusCode, updateResult.getAchievementId(), 4);
    }
    // Equality means the done call fires once, on the last result, and only if completedCount
    // started the batch at zero. With a batch of 3, results 1 and 2 only count, and result 3 sends
    // it.
    if (GPAchievements.completedCount == expectedCount)
      JNIBridge.NativePlayGamesOnAchievementMultipleActionsDone(GPAchievements.allSucceeded);
  }
}
