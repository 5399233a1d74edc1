/*
 * Reports the result of a top-scores load to native code. A successful load stores its buffer in
 * slot 0 of GPLeaderboards.scoreBuffers, makes one row call per entry in buffer order and ends
 * with one summary call. A failed load sends only the summary call, with its status.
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

final class TopScoresCallback implements ResultCallback {
    @Override
    public final void onResult(final Result result) {
        // Attached by LoadTopScores, whose pending result yields a LoadScoresResult.
        final Leaderboards.LoadScoresResult loadScoresResult = (Leaderboards.LoadScoresResult) result;
        final int statusCode = loadScoresResult.getStatus().getStatusCode();
        switch (statusCode) {
            // Any code missing from the cases below reaches native code as status 1, not as
            // itself.
            default: {
                JNIBridge.NativePlayGamesOnLeaderboardLoaded(1, 0, null, null, null);
                return;
            }
            case GamesStatusCodes.STATUS_OK: {
                final LeaderboardScoreBuffer scores = loadScoresResult.getScores();
                // Overwrites the previous top-scores buffer; LoadMoreScores with index 0 reads
                // this one.
                GPLeaderboards.scoreBuffers[0] = scores;
                for (final LeaderboardScore leaderboardScore : scores) {
                    if (leaderboardScore != null) {
                        JNIBridge.NativePlayGamesOnLeaderboardRowLoaded(leaderboardScore.getRank(), leaderboardScore.getRawScore(), leaderboardScore.getTimestampMillis(), leaderboardScore.getDisplayRank(), leaderboardScore.getDisplayScore(), leaderboardScore.getScoreHolderDisplayName(), Objects.toString(leaderboardScore.getScoreHolderIconImageUri(), null), Objects.toString(leaderboardScore.getScoreHolderHiResImageUri(), null));
                    } else {
                        // Null entries become rows of zeros and nulls, which keeps the number of
                        // row calls equal to the number of buffer positions.
                        JNIBridge.NativePlayGamesOnLeaderboardRowLoaded(0L, 0L, 0L, null, null, null, null, null);
                    }
                }
                // NativePlayGamesOnLeaderboardLoaded follows the last row, carrying the score
                // order, id, name and icon URI from the metadata.
                final Leaderboard leaderboard = loadScoresResult.getLeaderboard();
                if (leaderboard != null) {
                    JNIBridge.NativePlayGamesOnLeaderboardLoaded(statusCode, leaderboard.getScoreOrder(), leaderboard.getLeaderboardId(), leaderboard.getDisplayName(), Objects.toString(leaderboard.getIconImageUri(), null));
                    return;
                }
                // Without metadata the load is reported as status 1, after the rows have already
                // been sent.
                JNIBridge.NativePlayGamesOnLeaderboardLoaded(1, 0, null, null, null);
                return;
            }
            // Each of these reaches native code with its own status and with no rows or metadata.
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
