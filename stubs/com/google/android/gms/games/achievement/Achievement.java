// Stand-in for Google Play Games (a sign-in service that is not part of this project): an
// achievement as this install knows it. The game's definitions (name, description, total steps,
// experience points, images) are kept by the service's console, which is not here: the name is the
// id, the description is empty, total steps and xp are 0 and the image Uris are empty.
package com.google.android.gms.games.achievement;

import android.net.Uri;

public final class Achievement {
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_INCREMENTAL = 1;
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;
	public static final int STATE_HIDDEN = 2;

	private final String achievementId;
	private final int type;
	private final int state;
	private final int currentSteps;

	public Achievement(String achievementId, int type, int state, int currentSteps) {
		this.achievementId = achievementId;
		this.type = type;
		this.state = state;
		this.currentSteps = currentSteps;
	}

	public String getAchievementId() {
		return achievementId;
	}

	public int getType() {
		return type;
	}

	public int getState() {
		return state;
	}

	public int getCurrentSteps() {
		return currentSteps;
	}

	public int getTotalSteps() {
		return 0;
	}

	public long getXpValue() {
		return 0;
	}

	public String getName() {
		return achievementId;
	}

	public String getDescription() {
		return "";
	}

	public Uri getUnlockedImageUri() {
		return Uri.EMPTY;
	}

	public Uri getRevealedImageUri() {
		return Uri.EMPTY;
	}
}
