package com.solsatra.igp;

import org.json.JSONArray;

/**
 * Told what the rewards server answered.
 */
public interface PromotionListener {
	/**
	 * The reward items with the title and message shown with them (both null when there are no
	 * items); on a refusal items and title are null and message is the server's reason.
	 */
	void onRewards(JSONArray items, String title, String message);
}
