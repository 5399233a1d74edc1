/*
 * Follows a batch of requests that set achievement steps, using the counters it shares with
 * GPAchievements. Every result raises completedCount, and each listed failure clears allSucceeded
 * and reports its achievement ID with action code 3. The done call goes out once, when the count
 * reaches the constructor's value.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

final class SetStepsMultipleCallback
  implements ResultCallback
{
  private int expectedCount;

  SetStepsMultipleCallback(int count)
  {
    this.expectedCount = count;
  }

  public void onResult(Result result) {
    Achievements.UpdateAchievementResult updateResult = (Achievements.UpdateAchievementResult)result;
    GPAchievements.completedCount += 1;
    int statusCode = updateResult.getStatus().getStatusCode();
    // Any status outside this list is treated as success for the batch.
    if ((statusCode != GamesStatusCodes.STATUS_OK) && ((statusCode == GamesStatusCodes.STATUS_INTERNAL_ERROR) || (statusCode == GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED) || (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) || (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA) || (statusCode == GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED))) {
      GPAchievements.allSucceeded = false;
      JNIBridge.NativePlayGamesOnAchievementMultipleActionsFailed(statusCode, updateResult.getAchievementId(), 3);
    }
    // An exact match fires the call once, but only if completedCount started at zero. A batch of 4
    // sends it on the fourth result; with a nonzero start, a later result sends it or none does.
    if (GPAchievements.completedCount == this.expectedCount)
      JNIBridge.NativePlayGamesOnAchievementMultipleActionsDone(GPAchievements.allSucceeded);
  }
}
