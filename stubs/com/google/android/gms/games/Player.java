// Stand-in for Google Play Games (a sign-in service that is not part of this project): the
// signed-in player.
package com.google.android.gms.games;

import android.net.Uri;

public interface Player {
	String getPlayerId();

	String getDisplayName();

	boolean hasIconImage();

	String getIconImageUrl();

	Uri getIconImageUri();

	boolean hasHiResImage();

	Uri getHiResImageUri();

	long getLastPlayedWithTimestamp();

	PlayerLevelInfo getLevelInfo();
}
