// Stand-in for Google Play Games (a sign-in service that is not part of this project): the game's
// leaderboards; throws IllegalStateException when the client is not connected.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Leaderboards {

	interface SubmitScoreResult extends Result {
	}

	Intent getAllLeaderboardsIntent(GoogleApiClient apiClient);

	Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId);

	PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient apiClient, String leaderboardId, long score);
}
