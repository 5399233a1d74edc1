// Stand-in for Google Play Games (a sign-in service that is not part of this project): what a
// score submission went to.
package com.google.android.gms.games.leaderboard;

public final class ScoreSubmissionData {
	private final String leaderboardId;

	public ScoreSubmissionData(String leaderboardId) {
		this.leaderboardId = leaderboardId;
	}

	public String getLeaderboardId() {
		return leaderboardId;
	}
}
