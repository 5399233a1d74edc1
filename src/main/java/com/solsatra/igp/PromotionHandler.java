package com.solsatra.igp;

/**
 * Holds no state and ignores the plugin.
 */
public final class PromotionHandler implements PromotionListener {
	public PromotionHandler(InGamePromotionPlugin igpPlugin) {
	}
}
