// Stand-in for the Unity Ads SDK (an ad service that is not part of this project): the player's
// settings; the server id goes to the reward server.
package com.unity3d.ads.metadata;

import android.content.Context;

public class PlayerMetaData extends MetaData {
	public PlayerMetaData(Context context) {
		super(context);
	}

	public void setServerId(String serverId) {
		set("player.server_id", serverId);
	}
}
