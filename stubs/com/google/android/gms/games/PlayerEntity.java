// Stand-in for Google Play Games (a sign-in service that is not part of this project): a player of
// this install, with no profile image.
package com.google.android.gms.games;

public final class PlayerEntity implements Player {
	private final String playerId;
	private final String displayName;

	public PlayerEntity(String playerId, String displayName) {
		this.playerId = playerId;
		this.displayName = displayName;
	}

	@Override
	public String getPlayerId() {
		return playerId;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public boolean hasIconImage() {
		return getIconImageUrl() != null;
	}

	@Override
	public String getIconImageUrl() {
		return null;
	}
}
