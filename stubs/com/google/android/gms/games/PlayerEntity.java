// Stand-in for Google Play Games (a sign-in service that is not part of this project): a player of
// this install, whose icon image address is made from its player id (no hi-res image: its Uri is
// null), a new player at level 1 with no experience points, never played with (-1).
package com.google.android.gms.games;

import android.net.Uri;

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
		return true;
	}

	@Override
	public String getIconImageUrl() {
		return "https://players.playgames.example/" + playerId + "/icon.png";
	}

	@Override
	public Uri getIconImageUri() {
		return Uri.parse(getIconImageUrl());
	}

	@Override
	public boolean hasHiResImage() {
		return false;
	}

	@Override
	public Uri getHiResImageUri() {
		return null;
	}

	@Override
	public long getLastPlayedWithTimestamp() {
		return -1;
	}

	@Override
	public PlayerLevelInfo getLevelInfo() {
		return new PlayerLevelInfo(0, new PlayerLevel(1));
	}
}
