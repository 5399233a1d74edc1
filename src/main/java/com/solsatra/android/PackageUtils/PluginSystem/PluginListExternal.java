/*
 * Ordered list of plugin class names that PluginDispatcher.startPlugins loads after the internal
 * list.
 */
package com.solsatra.android.PackageUtils.PluginSystem;

public class PluginListExternal {
		
	/**
	 * Read each time startPlugins runs. Names that cannot be loaded are skipped, and list order
	 * sets the order in which plugins receive events.
	 */
	public static String[] externalPlugins = {
		"com.solsatra.GLSocialLib.SocialPlugin",
		"com.solsatra.android.SendInfoPlugin",
		"com.solsatra.android.PackageUtils.AndroidUtilsPlugin",
		"com.solsatra.android.iab.InAppBillingPlugin",
		"com.solsatra.popupslib.PopupslibPlugin",
		"com.solsatra.adsmanager.AdsManagerPlugin",
		"com.solsatra.igp.InGamePromotionPlugin",
		"com.solsatra.android.GLLegacyPlugin",
		"com.solsatra.android.GLUtils.controller.ControllerPointerPlugin",
		"com.solsatra.android.PackageUtils.WifiInfoPlugin",
		"com.solsatra.android.PackageUtils.GooglePlayGamesPlugin"
	};
}
