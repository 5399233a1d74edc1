/*
 * Forwards leaderboard requests from native code to the Play Games Leaderboards API and reports
 * each outcome back through JNIBridge. Each load attaches a callback object that runs when the API
 * answers. The top-scores and player-centered callbacks keep their result buffers in scoreBuffers,
 * so LoadMoreScores can page from them later. SetHelper must run before the API methods, because
 * each one reads the client from clientHelper. ShowLeaderboars and OnActivityResult are paired
 * through request code 9006, and ResetLeaderboardScore skips the client and makes a direct HTTP
 * call with a caller-supplied token.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesActivityResultCodes;
import com.solsatra.android.PackageUtils.GooglePlayGamesPlugin;
import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class GPLeaderboards {
    /**
     * Shared with the callbacks: slot 0 holds the last successful top-scores load and slot 1 the
     * last successful player-centered load, each replaced by the next success.
     */
    static LeaderboardScoreBuffer[] scoreBuffers;
    /**
     * Set only by SetHelper. Until then the load and submit methods throw a NullPointerException,
     * while ShowLeaderboars catches it and reports false.
     */
    private static GPClientHelper clientHelper;

    static {
        GPLeaderboards.scoreBuffers = new LeaderboardScoreBuffer[2];
    }

    public static void LoadCurrentPlayerScore(final String leaderboardId, final int timeSpan, final int collection) {
        // PlayerScoreCallback handles the answer and calls NativePlayGamesOnScoreLoaded on every
        // path, with zeros and nulls when there is no score.
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(GPLeaderboards.clientHelper.getApiClient(), leaderboardId, timeSpan, collection).setResultCallback(new PlayerScoreCallback());
    }

    public static void LoadMoreScores(final String leaderboardId, final int bufferIndex, final int pageDirection, final int maxResults) {
        // bufferIndex picks the stored buffer and also tells the callback where to store its result;
        // the buffer is null until a matching top or centered load has succeeded.
        Games.Leaderboards.loadMoreScores(GPLeaderboards.clientHelper.getApiClient(), GPLeaderboards.scoreBuffers[bufferIndex], maxResults, pageDirection).setResultCallback(new LeaderboardScoresCallback(bufferIndex));
    }

    public static void LoadPlayerCenteredScores(final String leaderboardId, final int timeSpan, final int collection, final int maxResults, final boolean forceReload) {
        // On success PlayerCenteredScoresCallback fills slot 1 of scoreBuffers, the index to pass
        // to LoadMoreScores for this result.
        Games.Leaderboards.loadPlayerCenteredScores(GPLeaderboards.clientHelper.getApiClient(), leaderboardId, timeSpan, collection, maxResults, forceReload).setResultCallback(new PlayerCenteredScoresCallback());
    }

    public static void LoadTopScores(final String leaderboardId, final int timeSpan, final int collection, final int maxResults, final boolean forceReload) {
        // On success TopScoresCallback fills slot 0 of scoreBuffers, the index to pass to
        // LoadMoreScores for these results.
        Games.Leaderboards.loadTopScores(GPLeaderboards.clientHelper.getApiClient(), leaderboardId, timeSpan, collection, maxResults, forceReload).setResultCallback(new TopScoresCallback());
    }

    public static boolean OnActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Only the request code used by ShowLeaderboars is handled here; returning false leaves
        // other codes to the caller.
        if (requestCode != 9006) {
            return false;
        }
        // The screen is reported as shown whatever result code it closed with.
        JNIBridge.NativePlayGamesOnLeaderboardsDisplayScreen(true);
        // This runs after the display report, so native code sees the screen result before the
        // sign-out.
        if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
            JNIBridge.NativePlayGamesOnSignStateChanged(false);
        }
        return true;
    }

    public static void ResetLeaderboardScore(final String leaderboardId, final String token) {
        HttpURLConnection connection = null;

        try {
            // The base URL comes from the system property playgames.management.url when it is set,
            // and from the default management endpoint otherwise.
            connection = (HttpURLConnection) new URL(System.getProperty("playgames.management.url", "https://www.googleapis.com/games/v1management/") + "leaderboards/" + leaderboardId + "/reset").openConnection();
            connection.setRequestProperty("Authorization", "OAuth " + URLEncoder.encode(token, "UTF-8"));
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // getInputStream sends the request and waits for the response. A failure status or an
            // I/O error throws, so the next line runs only after a success status.
            new BufferedInputStream(connection.getInputStream());
            JNIBridge.NativePlayGamesOnLeaderboardScoreReset(leaderboardId, true);
        } catch (Exception ex) {
            // Any exception, including a malformed URL or an encoding failure, is reported as a
            // failed reset for this id.
            JNIBridge.NativePlayGamesOnLeaderboardScoreReset(leaderboardId, false);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static void SetHelper(final GPClientHelper clientHelper) {
        GPLeaderboards.clientHelper = clientHelper;
    }

    /**
     * A null id opens the list of all leaderboards, otherwise one leaderboard with the given time
     * span and collection.
     */
    public static void ShowLeaderboars(final String leaderboardId, final int timeSpan, final int collection) {
        // The activity that launches the screen; its result comes back through OnActivityResult
        // with code 9006.
        final Activity activityRef = GooglePlayGamesPlugin.getActivityRef();

        if (activityRef != null) {
            try {
                if (leaderboardId != null) {
                    activityRef.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(GPLeaderboards.clientHelper.getApiClient(), leaderboardId, timeSpan, collection), 9006);
                } else {
                    activityRef.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(GPLeaderboards.clientHelper.getApiClient()), 9006);
                }

                // Returning here skips the failure report; OnActivityResult reports success later.
                return;
            } catch (Exception ex) { // Catch all Exceptions
                // Fall through and report that the screen was not shown
            }
        }

        // Reached when there is no activity or the intent could not be started.
        JNIBridge.NativePlayGamesOnLeaderboardsDisplayScreen(false);
    }

    public static void SubmitScore(final String leaderboardId, final long score, final boolean immediate) {
        // With immediate set, the result is reported once the server answers; without it, the score is
        // queued and native code is told status 0 at once.
        if (immediate) {
            Games.Leaderboards.submitScoreImmediate(GPLeaderboards.clientHelper.getApiClient(), leaderboardId, score).setResultCallback(new SubmitScoreCallback());
            return;
        }
        Games.Leaderboards.submitScore(GPLeaderboards.clientHelper.getApiClient(), leaderboardId, score);
        JNIBridge.NativePlayGamesOnLeaderboardSubmitScoreDone(0, leaderboardId);
    }
}
