package com.solsatra.igp;

import com.solsatra.android.GLUtils.Device;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs on a worker thread because the HTTP fetch blocks. A response that parses reaches the
 * listener; a malformed one fails inside the catch and reaches nobody.
 */
final class RewardsFetchTask implements Runnable {
	private String gameCode;
	private int langIndex;
	private PromotionListener listener;
	
	RewardsFetchTask(String gameCode, int langIndex, PromotionListener listener) {
		this.gameCode = gameCode;
		this.langIndex = langIndex;
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		try {
			// Fetch rewards from server
			String url = IGPFreemiumActivity.serverUrl + "/redir/rewards.php?action=retrieveItems&game_code=" + this.gameCode + "&game_ver=" + "1.17.32" + "&lang=" + IGPFreemiumActivity.languages[this.langIndex] + "&user=" + Device.getSerial() + "&hdidfv=" + Device.getHDIDFV();
			// A null response skips all parsing and goes straight to the collection hint.
			String response = IGPFreemiumActivity.getHttpResponse(url);
			if (response != null) {
				JSONObject resp = new JSONObject(response);
				int status = resp.getInt("status");
				
				// Status 0 means success; any other status makes the reply carry a plain message
				// string instead of items.
				if (status == 0) {
					JSONArray jsonArray = resp.getJSONArray("items");
					// Parse each item of the reward.
					for(int i = 0; i < jsonArray.length(); i++) 
					{
						JSONObject item = jsonArray.getJSONObject(i);
						// Read promo information
						item.getInt("id");
						item.getString("type");
						item.getInt("amount");
						item.getInt("isInstall");
						item.getString("destGameCode");
						item.getString("creation");
					}
					
					// The message object is read only when at least one item came back, so an
					// empty list may omit it.
					String title = null, content = null;
					if (jsonArray.length() != 0) {
						JSONObject messageObject = resp.getJSONObject("message");
						title = messageObject.getString("title");
						content = messageObject.getString("content");
					}
					this.listener.onRewards(jsonArray, title, content);
				} else {
					this.listener.onRewards(null, null, resp.getString("message"));
				}
			}
		} catch (Exception e) {
			new StringBuilder("Exception occured: ").append(e.getMessage());
		}
		
		// Reached on success, on failure and on a null response alike.
		System.gc();		
	}
}
