// Stand-in for Google Play Games (a sign-in service that is not part of this project): the
// player's achievements; throws IllegalStateException when the client is not connected. The forms
// without "Immediate" do the same and let the result go.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Achievements {

	interface UpdateAchievementResult extends Result {
		String getAchievementId();
	}

	interface LoadAchievementsResult extends Result {
		AchievementBuffer getAchievements();
	}

	Intent getAchievementsIntent(GoogleApiClient apiClient);

	PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient apiClient, String id, int numSteps);

	PendingResult<UpdateAchievementResult> revealImmediate(GoogleApiClient apiClient, String id);

	PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient apiClient, String id);

	PendingResult<UpdateAchievementResult> setStepsImmediate(GoogleApiClient apiClient, String id, int numSteps);

	void increment(GoogleApiClient apiClient, String id, int numSteps);

	void reveal(GoogleApiClient apiClient, String id);

	void unlock(GoogleApiClient apiClient, String id);

	void setSteps(GoogleApiClient apiClient, String id, int numSteps);

	PendingResult<LoadAchievementsResult> load(GoogleApiClient apiClient, boolean forceReload);
}
