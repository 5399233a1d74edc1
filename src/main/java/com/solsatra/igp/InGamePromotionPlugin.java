package com.solsatra.igp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.solsatra.android.GLUtils.Device;
import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

/**
 * The in-game promotion. The host opens the promotion screen with LaunchIGP and asks for the
 * rewards that the player earned with CheckRewards; the PromotionHandler leaves what the server
 * answered in rewardItems, rewardTitle and rewardMessage, where the host reads it.
 */
public class InGamePromotionPlugin implements PluginCallbacks {
	static Activity activity;
	static PromotionListener listener;

	/** The reward items (a JSON array) of the last answer, or null when the server refused. */
	public static volatile String rewardItems;
	public static volatile String rewardTitle;
	/** The message shown with the rewards, or the server's reason for a refusal. */
	public static volatile String rewardMessage;

	/** Opens the promotion page of the game in the language (an index into IGPFreemiumActivity.languages). */
	public static void LaunchIGP(String gameCode, int language) {
		IGPFreemiumActivity.currentLanguage = language;
		// currentLanguage is set before startActivity, so it already holds this language when the
		// promotion screen starts. The language must be a valid index into languages, or this
		// throws before any screen opens. The game code goes into the URL as given, without
		// encoding.
		String url = IGPFreemiumActivity.serverUrl + "/redir/igp.php?game_code=" + gameCode + "&game_ver=1.17.32&lang="
				+ IGPFreemiumActivity.languages[language] + "&user=" + Device.getSerial() + "&hdidfv=" + Device.getHDIDFV();
		activity.startActivity(new Intent(activity, IGPFreemiumActivity.class).setData(Uri.parse(url)));
	}

	/** Fetches the rewards on a worker thread; the answer reaches the PromotionHandler. */
	public static void CheckRewards(String gameCode, int language) {
		// The task gets whichever listener is set at this moment, which is null until
		// onPluginStart has run.
		new Thread(new RewardsFetchTask(gameCode, language, listener)).start();
	}

	@Override
	public void onPluginStart(Activity activity, ViewGroup parentLayout) {
		// activity and listener are static, so LaunchIGP and CheckRewards use the plugin that
		// started last.
		InGamePromotionPlugin.activity = activity;
		listener = new PromotionHandler(this);
	}

	@Override
	public void onPreNativePause() {
	}

	@Override
	public void onPostNativePause() {
	}

	@Override
	public void onPreNativeResume() {
	}

	@Override
	public void onPostNativeResume() {
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
