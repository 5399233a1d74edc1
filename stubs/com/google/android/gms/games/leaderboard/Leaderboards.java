// Stand-in for Google Play Games (a sign-in service that is not part of this project): the game's
// leaderboards; throws IllegalStateException when the client is not connected. submitScore does
// what submitScoreImmediate does and lets the result go.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Leaderboards {

	interface SubmitScoreResult extends Result {
		ScoreSubmissionData getScoreData();
	}

	interface LoadPlayerScoreResult extends Result {
		/** Null when the player has no score on the leaderboard. */
		LeaderboardScore getScore();
	}

	interface LoadScoresResult extends Result {
		Leaderboard getLeaderboard();

		LeaderboardScoreBuffer getScores();
	}

	Intent getAllLeaderboardsIntent(GoogleApiClient apiClient);

	Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId);

	Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId, int timeSpan, int collection);

	PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient apiClient, String leaderboardId, long score);

	void submitScore(GoogleApiClient apiClient, String leaderboardId, long score);

	PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient apiClient, String leaderboardId, int timeSpan, int collection);

	PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient apiClient, String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload);

	PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient apiClient, String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload);

	PendingResult<LoadScoresResult> loadMoreScores(GoogleApiClient apiClient, LeaderboardScoreBuffer buffer, int maxResults, int pageDirection);
}
