/*
 * Reports the result of loading the current player's score to native code through a single
 * NativePlayGamesOnScoreLoaded call on every path. Only a successful load that returns a score
 * fills in the rank, scores, display text and image URIs.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.Objects;

final class PlayerScoreCallback implements ResultCallback {

    @Override
    public final void onResult(final Result result) {
        final Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult = (Leaderboards.LoadPlayerScoreResult)result;
        final int statusCode = loadPlayerScoreResult.getStatus().getStatusCode();
        switch (statusCode) {
            // Status codes not listed below are collapsed to status 1.
            default: {
                JNIBridge.NativePlayGamesOnScoreLoaded(1, 0L, 0L, 0L, null, null, null, null, null);
                return;
            }
            case GamesStatusCodes.STATUS_OK: {
                final LeaderboardScore score = loadPlayerScoreResult.getScore();
                if (score != null) {
                    // A holder without an icon or hi-res image has null URIs, sent on as null.
                    JNIBridge.NativePlayGamesOnScoreLoaded(statusCode, score.getRank(), score.getRawScore(), score.getTimestampMillis(), score.getDisplayRank(), score.getDisplayScore(), score.getScoreHolderDisplayName(), Objects.toString(score.getScoreHolderIconImageUri(), null), Objects.toString(score.getScoreHolderHiResImageUri(), null));
                    return;
                }
                // A null score is still reported as OK, with zero rank, score and timestamp and
                // null strings.
                JNIBridge.NativePlayGamesOnScoreLoaded(statusCode, 0L, 0L, 0L, null, null, null, null, null);
                return;
            }
            // These failures keep their own code, and every other field is zero or null.
            case GamesStatusCodes.STATUS_INTERNAL_ERROR:
            case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
            case GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA:
            case GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA:
            case GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED: {
                JNIBridge.NativePlayGamesOnScoreLoaded(statusCode, 0L, 0L, 0L, null, null, null, null, null);
            }
        }
    }
}
