// Stand-in for Google Play Games (a sign-in service that is not part of this project): a player's
// experience points and level.
package com.google.android.gms.games;

public final class PlayerLevelInfo {
	private final long currentXpTotal;
	private final PlayerLevel currentLevel;

	public PlayerLevelInfo(long currentXpTotal, PlayerLevel currentLevel) {
		this.currentXpTotal = currentXpTotal;
		this.currentLevel = currentLevel;
	}

	public long getCurrentXpTotal() {
		return currentXpTotal;
	}

	public PlayerLevel getCurrentLevel() {
		return currentLevel;
	}
}
