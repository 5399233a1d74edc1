/*
 * Forwards the outcome of an immediate score submission to native code. It passes the status code
 * and the leaderboard id taken from the returned score data, not from the request.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboards;

final class SubmitScoreCallback implements ResultCallback {
    @Override
    public final void onResult(final Result result) {
        final Leaderboards.SubmitScoreResult submitScoreResult = (Leaderboards.SubmitScoreResult)result;
        JNIBridge.NativePlayGamesOnLeaderboardSubmitScoreDone(submitScoreResult.getStatus().getStatusCode(), submitScoreResult.getScoreData().getLeaderboardId());
    }
}
