// Stand-in for Google Play Games (a sign-in service that is not part of this project): the
// signed-in player.
package com.google.android.gms.games;

public interface Player {
	String getPlayerId();

	String getDisplayName();

	boolean hasIconImage();

	String getIconImageUrl();
}
