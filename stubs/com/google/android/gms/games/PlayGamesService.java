// Stand-in for Google Play Games (a sign-in service that is not part of this project): the
// player, achievements and best scores of this install, kept in the app's preferences. The player
// id is made once; an achievement is unlocked once (later unlocks, increments and step settings
// answer STATUS_ACHIEVEMENT_UNLOCKED); a leaderboard keeps its best score and when it was made, so
// its pages hold this player's score alone. The player has no friends on this install.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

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
			prefs.edit().putLong(leaderboardId, score).putLong(leaderboardId + ":time", System.currentTimeMillis()).apply();
		return new PendingResult<SubmitScoreResult>(new SubmitScoreResult() {
			@Override
			public ScoreSubmissionData getScoreData() {
				return new ScoreSubmissionData(leaderboardId);
			}

			@Override
			public Status getStatus() {
				return new Status(GamesStatusCodes.STATUS_OK);
			}
		});
	}

	@Override
	public PendingResult<LoadPlayersResult> loadConnectedPlayers(GoogleApiClient apiClient, boolean forceReload) {
		requireConnected(apiClient);
		return playersResult(Collections.<Player>emptyList());
	}

	@Override
	public PendingResult<LoadPlayersResult> loadPlayer(GoogleApiClient apiClient, String playerId, boolean forceReload) {
		Player player = getCurrentPlayer(apiClient);
		return playersResult(player.getPlayerId().equals(playerId) ? Collections.singletonList(player) : Collections.<Player>emptyList());
	}

	private static PendingResult<LoadPlayersResult> playersResult(final List<Player> players) {
		return new PendingResult<LoadPlayersResult>(new LoadPlayersResult() {
			@Override
			public PlayerBuffer getPlayers() {
				return new PlayerBuffer(players);
			}

			@Override
			public Status getStatus() {
				return new Status(GamesStatusCodes.STATUS_OK);
			}
		});
	}

	@Override
	public PendingResult<UpdateAchievementResult> setStepsImmediate(GoogleApiClient apiClient, String id, int numSteps) {
		SharedPreferences prefs = prefs(apiClient, "play_games_achievements");
		if (prefs.getBoolean(id + ":unlocked", false))
			return achievementResult(id, GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED);
		prefs.edit().putInt(id + ":steps", Math.max(numSteps, prefs.getInt(id + ":steps", 0))).apply();
		return achievementResult(id, GamesStatusCodes.STATUS_OK);
	}

	@Override
	public void increment(GoogleApiClient apiClient, String id, int numSteps) {
		incrementImmediate(apiClient, id, numSteps);
	}

	@Override
	public void reveal(GoogleApiClient apiClient, String id) {
		revealImmediate(apiClient, id);
	}

	@Override
	public void unlock(GoogleApiClient apiClient, String id) {
		unlockImmediate(apiClient, id);
	}

	@Override
	public void setSteps(GoogleApiClient apiClient, String id, int numSteps) {
		setStepsImmediate(apiClient, id, numSteps);
	}

	/** The achievements that this install has touched, by id. */
	@Override
	public PendingResult<LoadAchievementsResult> load(GoogleApiClient apiClient, boolean forceReload) {
		SharedPreferences prefs = prefs(apiClient, "play_games_achievements");
		TreeSet<String> ids = new TreeSet<>();
		for (String key : prefs.getAll().keySet())
			ids.add(key.substring(0, key.lastIndexOf(':')));
		final List<Achievement> achievements = new ArrayList<>();
		for (String id : ids) {
			int state = prefs.getBoolean(id + ":unlocked", false) ? Achievement.STATE_UNLOCKED
					: prefs.getBoolean(id + ":revealed", false) ? Achievement.STATE_REVEALED : Achievement.STATE_HIDDEN;
			int type = prefs.contains(id + ":steps") ? Achievement.TYPE_INCREMENTAL : Achievement.TYPE_STANDARD;
			achievements.add(new Achievement(id, type, state, prefs.getInt(id + ":steps", 0)));
		}
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
			@Override
			public AchievementBuffer getAchievements() {
				return new AchievementBuffer(achievements);
			}

			@Override
			public Status getStatus() {
				return new Status(GamesStatusCodes.STATUS_OK);
			}
		});
	}

	@Override
	public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId, int timeSpan, int collection) {
		return getLeaderboardIntent(apiClient, leaderboardId).putExtra("time_span", timeSpan).putExtra("collection", collection);
	}

	@Override
	public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
		submitScoreImmediate(apiClient, leaderboardId, score);
	}

	/** The player's best score on a leaderboard, or null when it has none. */
	private LeaderboardScore playerScore(GoogleApiClient apiClient, String leaderboardId) {
		SharedPreferences prefs = prefs(apiClient, "play_games_scores");
		if (!prefs.contains(leaderboardId))
			return null;
		return new LeaderboardScore(1, prefs.getLong(leaderboardId, 0), prefs.getLong(leaderboardId + ":time", 0),
				getCurrentPlayer(apiClient).getDisplayName());
	}

	@Override
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient apiClient, String leaderboardId, int timeSpan,
			int collection) {
		final LeaderboardScore score = playerScore(apiClient, leaderboardId);
		return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
			@Override
			public LeaderboardScore getScore() {
				return score;
			}

			@Override
			public Status getStatus() {
				return new Status(GamesStatusCodes.STATUS_OK);
			}
		});
	}

	@Override
	public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient apiClient, String leaderboardId, int timeSpan, int collection,
			int maxResults, boolean forceReload) {
		LeaderboardScore score = playerScore(apiClient, leaderboardId);
		return scoresResult(leaderboardId, score == null || maxResults < 1 ? Collections.<LeaderboardScore>emptyList() : Collections.singletonList(score));
	}

	@Override
	public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient apiClient, String leaderboardId, int timeSpan, int collection,
			int maxResults, boolean forceReload) {
		return loadTopScores(apiClient, leaderboardId, timeSpan, collection, maxResults, forceReload);
	}

	/** A page beyond a loaded one: the player's score is on the first page, so it is empty. */
	@Override
	public PendingResult<LoadScoresResult> loadMoreScores(GoogleApiClient apiClient, LeaderboardScoreBuffer buffer, int maxResults, int pageDirection) {
		requireConnected(apiClient);
		return scoresResult(buffer.getLeaderboardId(), Collections.<LeaderboardScore>emptyList());
	}

	private static PendingResult<LoadScoresResult> scoresResult(final String leaderboardId, final List<LeaderboardScore> scores) {
		return new PendingResult<LoadScoresResult>(new LoadScoresResult() {
			@Override
			public Leaderboard getLeaderboard() {
				return new Leaderboard(leaderboardId);
			}

			@Override
			public LeaderboardScoreBuffer getScores() {
				return new LeaderboardScoreBuffer(leaderboardId, scores);
			}

			@Override
			public Status getStatus() {
				return new Status(GamesStatusCodes.STATUS_OK);
			}
		});
	}
}
