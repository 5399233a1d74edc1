/*
 * Handles one asynchronous leaderboard score load, tied to a slot in GPLeaderboards.scoreBuffers.
 * On success it stores the score buffer in that slot, sends each row to native code, and then
 * reports the leaderboard's metadata. On failure it reports only a status. Either way, native code
 * gets zero or more row calls followed by exactly one leaderboard call.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.Objects;

final class LeaderboardScoresCallback implements ResultCallback {
  /**
   * Index into GPLeaderboards.scoreBuffers; it must be within that array's bounds.
   */
  private int index;

  LeaderboardScoresCallback(int index) {
    this.index = index;
  }

  public void onResult(Result result) {
    Leaderboards.LoadScoresResult loadScoresResult = (Leaderboards.LoadScoresResult)result;
    int statusCode = loadScoresResult.getStatus().getStatusCode();
    if (statusCode == GamesStatusCodes.STATUS_OK) {
      LeaderboardScoreBuffer scores = loadScoresResult.getScores();
      // The buffer is stored and not released here; from now on it belongs to this slot.
      GPLeaderboards.scoreBuffers[index] = scores;
      for (LeaderboardScore score : scores)
        if (score != null) {
          JNIBridge.NativePlayGamesOnLeaderboardRowLoaded(score
            .getRank(), score
            .getRawScore(), score
            .getTimestampMillis(), score
            .getDisplayRank(), score
            .getDisplayScore(), score
            .getScoreHolderDisplayName(),
            Objects.toString(score.getScoreHolderIconImageUri(), null),
            Objects.toString(score.getScoreHolderHiResImageUri(), null));
        }
        else {
          // A null entry still sends a row of zeros and nulls, so the number of native rows
          // matches the buffer's size.
          JNIBridge.NativePlayGamesOnLeaderboardRowLoaded(0L, 0L, 0L, null, null, null, null, null);
        }
      Leaderboard leaderboard = loadScoresResult.getLeaderboard();
      if (leaderboard != null) {
        JNIBridge.NativePlayGamesOnLeaderboardLoaded(statusCode, leaderboard.getScoreOrder(), leaderboard.getLeaderboardId(), leaderboard.getDisplayName(), Objects.toString(leaderboard.getIconImageUri(), null));
      }
      else
      {
        // Missing metadata is reported as status 1, even though the scores loaded.
        JNIBridge.NativePlayGamesOnLeaderboardLoaded(1, 0, null, null, null);
      }
    } else if ((statusCode == GamesStatusCodes.STATUS_INTERNAL_ERROR) || (statusCode == GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED) || (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) || (statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA) || (statusCode == GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED)) {
      // These error codes pass through unchanged; any other non-OK status becomes 1.
      JNIBridge.NativePlayGamesOnLeaderboardLoaded(statusCode, 0, null, null, null);
    } else {
      JNIBridge.NativePlayGamesOnLeaderboardLoaded(1, 0, null, null, null);
    }
  }
}
