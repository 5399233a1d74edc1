// Stand-in for Google Play Games (a sign-in service that is not part of this project): a
// leaderboard as this install knows it. Its definition is kept by the service's console, which is
// not here: the name is the id, a larger score is better and there is no icon (its Uri is null).
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

public final class Leaderboard {
	public static final int SCORE_ORDER_LARGER_IS_BETTER = 1;

	private final String leaderboardId;

	public Leaderboard(String leaderboardId) {
		this.leaderboardId = leaderboardId;
	}

	public String getLeaderboardId() {
		return leaderboardId;
	}

	public String getDisplayName() {
		return leaderboardId;
	}

	public int getScoreOrder() {
		return SCORE_ORDER_LARGER_IS_BETTER;
	}

	public Uri getIconImageUri() {
		return null;
	}
}
