/*
 * Reports the result of a player-centered score load to native code. On success it stores the
 * buffer in slot 1 of GPLeaderboards.scoreBuffers, makes one row call per entry and then one
 * summary call. On failure only the summary call is made, carrying a status code.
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

final class PlayerCenteredScoresCallback implements ResultCallback {
    @Override
    public final void onResult(final Result result) {
        // This callback is attached to loadPlayerCenteredScores, whose result is a
        // LoadScoresResult.
        final Leaderboards.LoadScoresResult loadScoresResult = (Leaderboards.LoadScoresResult)result;
        final int statusCode = loadScoresResult.getStatus().getStatusCode();
        switch (statusCode) {
            // Status codes not listed below are collapsed to status 1 rather than forwarded as
            // they are.
            default: {
                JNIBridge.NativePlayGamesOnLeaderboardLoaded(1, 0, null, null, null);
                return;
            }
            case GamesStatusCodes.STATUS_OK: {
                final LeaderboardScoreBuffer scores = loadScoresResult.getScores();
                // Replaces the previous player-centered buffer; LoadMoreScores with index 1 pages
                // from this one.
                GPLeaderboards.scoreBuffers[1] = scores;
                for (final LeaderboardScore leaderboardScore : scores) {
                    if (leaderboardScore != null) {
                        JNIBridge.NativePlayGamesOnLeaderboardRowLoaded(leaderboardScore.getRank(), leaderboardScore.getRawScore(), leaderboardScore.getTimestampMillis(), leaderboardScore.getDisplayRank(), leaderboardScore.getDisplayScore(), leaderboardScore.getScoreHolderDisplayName(), Objects.toString(leaderboardScore.getScoreHolderIconImageUri(), null), Objects.toString(leaderboardScore.getScoreHolderHiResImageUri(), null));
                    } else {
                        // A null entry still produces a row of zeros and nulls, so native code
                        // gets exactly one row call per buffer position.
                        JNIBridge.NativePlayGamesOnLeaderboardRowLoaded(0L, 0L, 0L, null, null, null, null, null);
                    }
                }
                // The summary call comes after every row, so it marks the end of the list. Its
                // status is OK only when the leaderboard metadata is present.
                final Leaderboard leaderboard = loadScoresResult.getLeaderboard();
                if (leaderboard != null) {
                    JNIBridge.NativePlayGamesOnLeaderboardLoaded(statusCode, leaderboard.getScoreOrder(), leaderboard.getLeaderboardId(), leaderboard.getDisplayName(), Objects.toString(leaderboard.getIconImageUri(), null));
                    return;
                }
                // The rows have already been sent, yet the load is reported as status 1 when the
                // metadata is missing.
                JNIBridge.NativePlayGamesOnLeaderboardLoaded(1, 0, null, null, null);
                return;
            }
            // These failures are forwarded with their own code and no rows; a stale-data result
            // sends no rows either.
            case GamesStatusCodes.STATUS_INTERNAL_ERROR:
            case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
            case GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA:
            case GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA:
            case GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED: {
                JNIBridge.NativePlayGamesOnLeaderboardLoaded(statusCode, 0, null, null, null);
            }
        }
    }
}
