// Stand-in for Google Play Games (a sign-in service that is not part of this project): the
// signed-in player; throws IllegalStateException when the client is not connected.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Players {
	String getCurrentPlayerId(GoogleApiClient apiClient);

	Player getCurrentPlayer(GoogleApiClient apiClient);
}
