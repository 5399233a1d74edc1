// Stand-in for Google Play Games (a sign-in service that is not part of this project): the
// signed-in player and the players that it knows; throws IllegalStateException when the client is
// not connected.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Players {

	interface LoadPlayersResult extends Result {
		PlayerBuffer getPlayers();
	}

	String getCurrentPlayerId(GoogleApiClient apiClient);

	Player getCurrentPlayer(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadConnectedPlayers(GoogleApiClient apiClient, boolean forceReload);

	PendingResult<LoadPlayersResult> loadPlayer(GoogleApiClient apiClient, String playerId, boolean forceReload);
}
