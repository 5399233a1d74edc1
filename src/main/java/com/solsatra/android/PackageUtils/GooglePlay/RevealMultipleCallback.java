/*
 * Tracks a batch of achievement reveal requests through the completedCount and allSucceeded fields
 * in GPAchievements. Each result counts once, and each listed failure clears allSucceeded and is
 * reported with action code 2. The result that brings completedCount up to the constructor's count
 * reports the whole batch as done.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

final class RevealMultipleCallback
  implements ResultCallback
{
  private int expectedCount;

  RevealMultipleCallback(int count)
  {
    this.expectedCount = count;
  }

  public void onResult(Result result) {
    Achievements.UpdateAchievementResult updateResult = (Achievements.UpdateAchievementResult)result;
    GPAchievements.completedCount += 1;
    int statusCode = updateResult.getStatus().getStatusCode();
    // Statuses outside this list, even when not OK, count as success.
    if ((statusCode != GamesStatusCodes.STATUS_OK) && ((statusCode == GamesStatusCodes.STATUS_INTERNAL_ERROR) || (statusCode == GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED) || (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) || (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA) || (statusCode == GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED))) {
      GPAchievements.allSucceeded = false;
      JNIBridge.NativePlayGamesOnAchievementMultipleActionsFailed(statusCode, updateResult.getAchievementId(), 2);
    }
    // Fires only on an exact match, so completedCount must start the batch at zero. With a batch
    // of 2, the second result sends the done call.
    if (GPAchievements.completedCount == this.expectedCount)
      JNIBridge.NativePlayGamesOnAchievementMultipleActionsDone(GPAchievements.allSucceeded);
  }
}
