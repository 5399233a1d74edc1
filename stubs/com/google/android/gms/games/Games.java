// Stand-in for Google Play Games (a sign-in service that is not part of this project): the entry
// points of the games API. Sign-in is the stand-in GoogleApiClient's; players, achievements and
// leaderboards are kept on this install by PlayGamesService.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.UUID;

public final class Games {
	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	private static final PlayGamesService SERVICE = new PlayGamesService();
	public static final Players Players = SERVICE;
	public static final Achievements Achievements = SERVICE;
	public static final Leaderboards Leaderboards = SERVICE;

	public static final class GamesOptions {
		private GamesOptions() {
		}

		public static Builder builder() {
			return new Builder();
		}

		public static final class Builder {
			private Builder() {
			}

			public Builder setShowConnectingPopup(boolean showConnectingPopup) {
				return this;
			}

			public GamesOptions build() {
				return new GamesOptions();
			}
		}
	}

	public interface GetServerAuthCodeResult extends Result {
		String getCode();
	}

	private Games() {
	}

	/** A one-time code for the game's server, new on each call. */
	public static PendingResult<GetServerAuthCodeResult> getGamesServerAuthCode(GoogleApiClient apiClient, String serverClientId) {
		PlayGamesService.requireConnected(apiClient);
		final String code = UUID.randomUUID().toString();
		return new PendingResult<GetServerAuthCodeResult>(new GetServerAuthCodeResult() {
			@Override
			public String getCode() {
				return code;
			}

			@Override
			public Status getStatus() {
				return new Status(GamesStatusCodes.STATUS_OK);
			}
		});
	}

	/** The account that the player signed in with: this install's own, named after the player. */
	public static String getCurrentAccountName(GoogleApiClient apiClient) {
		return "player" + Players.getCurrentPlayerId(apiClient);
	}

	/** Forgets the player's sign-in, so the next connect asks again. */
	public static PendingResult<Status> signOut(GoogleApiClient apiClient) {
		PlayGamesService.requireConnected(apiClient);
		apiClient.getContext().getSharedPreferences("play_games", Context.MODE_PRIVATE).edit().remove("signed_in").apply();
		return new PendingResult<>(new Status(GamesStatusCodes.STATUS_OK));
	}
}
