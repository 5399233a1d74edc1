// Stand-in for Google Play Games (a sign-in service that is not part of this project): the
// player, achievements and best scores of this install, kept in the app's preferences. The player
// id is made once; an achievement is unlocked once (later unlocks and increments answer
// STATUS_ACHIEVEMENT_UNLOCKED); a leaderboard keeps its best score.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.Random;

final class PlayGamesService implements Players, Achievements, Leaderboards {

	static void requireConnected(GoogleApiClient apiClient) {
		if (!apiClient.hasConnectedApi(Games.API))
			throw new IllegalStateException("GoogleApiClient is not connected to the games API");
	}

	private static SharedPreferences prefs(GoogleApiClient apiClient, String name) {
		requireConnected(apiClient);
		return apiClient.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Override
	public String getCurrentPlayerId(GoogleApiClient apiClient) {
		SharedPreferences prefs = prefs(apiClient, "play_games");
		String id = prefs.getString("player_id", null);
		if (id == null) {
			id = Long.toString(1000000000000000000L + Math.floorMod(new Random().nextLong(), 8000000000000000000L));
			prefs.edit().putString("player_id", id).apply();
		}
		return id;
	}

	@Override
	public Player getCurrentPlayer(GoogleApiClient apiClient) {
		String id = getCurrentPlayerId(apiClient);
		return new PlayerEntity(id, "Player " + id.substring(id.length() - 4));
	}

	@Override
	public Intent getAchievementsIntent(GoogleApiClient apiClient) {
		requireConnected(apiClient);
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}

	@Override
	public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient apiClient, String id, int numSteps) {
		SharedPreferences prefs = prefs(apiClient, "play_games_achievements");
		if (prefs.getBoolean(id + ":unlocked", false))
			return achievementResult(id, GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED);
		prefs.edit().putInt(id + ":steps", prefs.getInt(id + ":steps", 0) + numSteps).apply();
		return achievementResult(id, GamesStatusCodes.STATUS_OK);
	}

	@Override
	public PendingResult<UpdateAchievementResult> revealImmediate(GoogleApiClient apiClient, String id) {
		prefs(apiClient, "play_games_achievements").edit().putBoolean(id + ":revealed", true).apply();
		return achievementResult(id, GamesStatusCodes.STATUS_OK);
	}

	@Override
	public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient apiClient, String id) {
		SharedPreferences prefs = prefs(apiClient, "play_games_achievements");
		if (prefs.getBoolean(id + ":unlocked", false))
			return achievementResult(id, GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED);
		prefs.edit().putBoolean(id + ":unlocked", true).apply();
		return achievementResult(id, GamesStatusCodes.STATUS_OK);
	}

	private static PendingResult<UpdateAchievementResult> achievementResult(final String id, final int statusCode) {
		return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult() {
			@Override
			public String getAchievementId() {
				return id;
			}

			@Override
			public Status getStatus() {
				return new Status(statusCode);
			}
		});
	}

	@Override
	public Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
		requireConnected(apiClient);
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}

	@Override
	public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
		requireConnected(apiClient);
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboard_id", leaderboardId);
	}

	@Override
	public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient apiClient, String leaderboardId, long score) {
		SharedPreferences prefs = prefs(apiClient, "play_games_scores");
		if (score > prefs.getLong(leaderboardId, Long.MIN_VALUE))
			prefs.edit().putLong(leaderboardId, score).apply();
		return new PendingResult<SubmitScoreResult>(new SubmitScoreResult() {
			@Override
			public Status getStatus() {
				return new Status(GamesStatusCodes.STATUS_OK);
			}
		});
	}
}
