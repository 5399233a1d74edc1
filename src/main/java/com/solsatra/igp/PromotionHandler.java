package com.solsatra.igp;

import org.json.JSONArray;

/**
 * Holds no state and ignores the plugin: the answer goes to the plugin's fields, where the host
 * reads it.
 */
public final class PromotionHandler implements PromotionListener {
	public PromotionHandler(InGamePromotionPlugin igpPlugin) {
	}

	@Override
	public void onRewards(JSONArray items, String title, String message) {
		InGamePromotionPlugin.rewardItems = items == null ? null : items.toString();
		InGamePromotionPlugin.rewardTitle = title;
		InGamePromotionPlugin.rewardMessage = message;
	}
}
