// Stand-in for Google Play Games (a sign-in service that is not part of this project): a score on
// a leaderboard; its holder has no profile image (the image Uris are null, as the service gives).
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

public final class LeaderboardScore {
	private final long rank;
	private final long rawScore;
	private final long timestampMillis;
	private final String holderName;

	public LeaderboardScore(long rank, long rawScore, long timestampMillis, String holderName) {
		this.rank = rank;
		this.rawScore = rawScore;
		this.timestampMillis = timestampMillis;
		this.holderName = holderName;
	}

	public long getRank() {
		return rank;
	}

	public long getRawScore() {
		return rawScore;
	}

	public long getTimestampMillis() {
		return timestampMillis;
	}

	public String getDisplayRank() {
		return Long.toString(rank);
	}

	/**
	 * Plain digits here; the service formats the score by the leaderboard's score type.
	 */
	public String getDisplayScore() {
		return Long.toString(rawScore);
	}

	public String getScoreHolderDisplayName() {
		return holderName;
	}

	public Uri getScoreHolderIconImageUri() {
		return null;
	}

	public Uri getScoreHolderHiResImageUri() {
		return null;
	}
}
