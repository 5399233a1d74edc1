// Stand-in for Google Play Games (a sign-in service that is not part of this project): a page of
// loaded scores of one leaderboard.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class LeaderboardScoreBuffer extends AbstractDataBuffer<LeaderboardScore> {
	private final String leaderboardId;

	public LeaderboardScoreBuffer(String leaderboardId, List<LeaderboardScore> scores) {
		super(scores);
		this.leaderboardId = leaderboardId;
	}

	public String getLeaderboardId() {
		return leaderboardId;
	}
}
