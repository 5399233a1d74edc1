package com.solsatra.android.PackageUtils.GooglePlay;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.android.PackageUtils.GooglePlayGamesPlugin;
import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Static bridge between native code and the Play Games leaderboard API; every call goes through
 * the helper set by SetHelper, so SetHelper must run before any other method.
 */
public class GPLeaderboards {
    /**
     * Slot 0 holds the last top-scores page, slot 1 the last player-centered page; LoadMoreScores
     * pages from whichever slot it is given.
     */
    static LeaderboardScoreBuffer[] scoreBuffers;
    private static GPClientHelper clientHelper;

    static {
        GPLeaderboards.scoreBuffers = new LeaderboardScoreBuffer[2];
    }

    public static void LoadCurrentPlayerScore(final String s, final int n, final int n2) {
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(GPLeaderboards.clientHelper.getApiClient(), s, n, n2).setResultCallback(new PlayerScoreCallback());
    }

    public static void LoadMoreScores(final String s, final int n, final int n2, final int n3) {
        // Index n picks the stored buffer and also tells the callback where to store its result;
        // the buffer is null until a matching top or centered load has succeeded.
        Games.Leaderboards.loadMoreScores(GPLeaderboards.clientHelper.getApiClient(), GPLeaderboards.scoreBuffers[n], n3, n2).setResultCallback(new LeaderboardScoresCallback(n));
    }

    public static void LoadPlayerCenteredScores(final String s, final int n, final int n2, final int n3, final boolean b) {
        Games.Leaderboards.loadPlayerCenteredScores(GPLeaderboards.clientHelper.getApiClient(), s, n, n2, n3, b).setResultCallback(new PlayerCenteredScoresCallback());
    }

    public static void LoadTopScores(final String s, final int n, final int n2, final int n3, final boolean b) {
        Games.Leaderboards.loadTopScores(GPLeaderboards.clientHelper.getApiClient(), s, n, n2, n3, b).setResultCallback(new TopScoresCallback());
    }

    public static boolean OnActivityResult(final int n, final int n2, final Intent intent) {
        // 9006 is the request code both startActivityForResult calls in ShowLeaderboars use, so
        // only results from the leaderboard screen are handled here.
        if (n != 9006) {
            return false;
        }
        JNIBridge.NativePlayGamesOnLeaderboardsDisplayScreen(true);
        // Result code 10001 from the leaderboard screen is reported to native code as the player
        // being signed out.
        if (n2 == 10001) {
            JNIBridge.NativePlayGamesOnSignStateChanged(false);
        }
        return true;
    }

    public static void ResetLeaderboardScore(final String s, final String s2) {
        HttpURLConnection httpsURLConnection = null;

        try {
            // The leaderboard id goes into the URL path without encoding, while the token is
            // URL-encoded for the OAuth header.
            httpsURLConnection = (HttpURLConnection) new URL(System.getProperty("playgames.management.url", "https://www.googleapis.com/games/v1management/") + "leaderboards/" + s + "/reset").openConnection();
            httpsURLConnection.setRequestProperty("Authorization", "OAuth " + URLEncoder.encode(s2, "UTF-8"));
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setDoInput(true);
            // Opening the input stream is what sends the request; any HTTP error or I/O failure
            // throws and is reported as a failed reset.
            new BufferedInputStream(httpsURLConnection.getInputStream());
            JNIBridge.NativePlayGamesOnLeaderboardScoreReset(s, true);
        } catch (Exception ex) {
            JNIBridge.NativePlayGamesOnLeaderboardScoreReset(s, false);
        } finally {
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
    }

    public static void SetHelper(final GPClientHelper clientHelper) {
        GPLeaderboards.clientHelper = clientHelper;
    }

    /**
     * A null id opens the list of all leaderboards, otherwise one leaderboard with the given n and
     * n2 options.
     */
    public static void ShowLeaderboars(final String s, final int n, final int n2) {
        final Activity activityRef = GooglePlayGamesPlugin.getActivityRef();

        if (activityRef != null) {
            try {
                if (s != null) {
                    activityRef.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(GPLeaderboards.clientHelper.getApiClient(), s, n, n2), 9006);
                } else {
                    activityRef.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(GPLeaderboards.clientHelper.getApiClient()), 9006);
                }

                return;
            } catch (Exception ex) { // Catch all Exceptions
                // Fall through and report that the screen was not shown
            }
        }

        // Reached when there is no activity or the intent could not be started.
        JNIBridge.NativePlayGamesOnLeaderboardsDisplayScreen(false);
    }

    public static void SubmitScore(final String s, final long n, final boolean b) {
        // With b set, the result is reported once the server answers; without it, the score is
        // queued and native code is told status 0 at once.
        if (b) {
            Games.Leaderboards.submitScoreImmediate(GPLeaderboards.clientHelper.getApiClient(), s, n).setResultCallback(new SubmitScoreCallback());
            return;
        }
        Games.Leaderboards.submitScore(GPLeaderboards.clientHelper.getApiClient(), s, n);
        JNIBridge.NativePlayGamesOnLeaderboardSubmitScoreDone(0, s);
    }
}
