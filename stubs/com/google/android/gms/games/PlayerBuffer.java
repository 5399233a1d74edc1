// Stand-in for Google Play Games (a sign-in service that is not part of this project): loaded
// players.
package com.google.android.gms.games;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class PlayerBuffer extends AbstractDataBuffer<Player> {
	public PlayerBuffer(List<Player> players) {
		super(players);
	}
}
