// Stand-in for Google Play Games (a sign-in service that is not part of this project): a level of
// the player levels.
package com.google.android.gms.games;

public final class PlayerLevel {
	private final int levelNumber;

	public PlayerLevel(int levelNumber) {
		this.levelNumber = levelNumber;
	}

	public int getLevelNumber() {
		return levelNumber;
	}
}
