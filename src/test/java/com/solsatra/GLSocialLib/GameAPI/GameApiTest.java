package com.solsatra.GLSocialLib.GameAPI;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.solsatra.GLSocialLib.LocalServer;
import com.solsatra.android.App;
import com.solsatra.android.XamarinMainActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Play Games through GameAPIAndroidGLSocialLib: the host's static calls on the running app, with SocialPlugin routing the activity results. */
@RunWith(RobolectricTestRunner.class)
public class GameApiTest {
	/**
	 * This is the shadow's record of the calls to the host, one string per call with its
	 * arguments.
	 */
	private static final List<String> host = ShadowGameAPIAndroidGLSocialLib.calls;
	private ActivityController<XamarinMainActivity> app;
	private XamarinMainActivity activity;

	@Before
	public void startApp() {
		// Statics carry over between tests, so each test starts with no helper and no requested
		// clients.
		GameAPIAndroidGLSocialLib.mHelper = null;
		GameAPIAndroidGLSocialLib.mRequestedClients = 0;
		app = App.start();
		activity = app.get();
		// The list is cleared after start, so only calls made by the test itself count.
		host.clear();
	}

	private static void idle() {
		// The API's answers are posted to the main looper, so assertions come after idling it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the screen that the app started for a result; returns its request code. */
	private int answer(int resultCode) {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The result goes to the activity, which routes it through SocialPlugin.
		shadowOf(activity).receiveResult(started.intent, resultCode, null);
		idle();
		return started.requestCode;
	}

	private void signIn() {
		GameAPIAndroidGLSocialLib.InitGameAPI(false, false);
		idle();
		answer(Activity.RESULT_OK);
		// The list is cleared so that a test sees only the calls made after sign-in.
		host.clear();
	}

	@Test
	public void initSignsInThroughTheSignInScreenThenTheNextInitSilently() {
		GameAPIAndroidGLSocialLib.InitGameAPI(false, false);
		idle();
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
		// With no signed-in player, the first init opens the sign-in screen under the request code
		// FAILED_SIGN_IN.
		assertEquals(GameAPIAndroidGLSocialLib.FAILED_SIGN_IN, answer(Activity.RESULT_OK));
		assertEquals(asList("NotifyAuthChanges[true, ]", "Complete"), host);
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());

		GameAPIAndroidGLSocialLib.InitGameAPI(false, false);
		idle();
		// Once a player has signed in, the next init signs in silently and starts no screen.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(asList("NotifyAuthChanges[true, ]", "Complete", "NotifyAuthChanges[true, ]", "Complete"), host);
	}

	@Test
	public void loginThroughTheSignInScreen() {
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true);
		GameAPIAndroidGLSocialLib.ConnectToService();
		idle();
		assertEquals(GameAPIAndroidGLSocialLib.FAILED_SIGN_IN, answer(Activity.RESULT_OK));
		// The host gets one Complete for the init and one for the connect, with no
		// NotifyAuthChanges.
		assertEquals(asList("Complete", "Complete"), host);
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void aSignInThatDoesNotHappenAnswersOnceAndACancelledOneIsNotAskedAgainAtStart() {
		GameAPIAndroidGLSocialLib.InitGameAPI(false, false);
		idle();
		answer(Activity.RESULT_CANCELED);
		GameAPIAndroidGLSocialLib.InitGameAPI(false, false);
		idle();
		// After a cancel, init does not show the sign-in screen again; only ConnectToService does.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		GameAPIAndroidGLSocialLib.ConnectToService();
		idle();
		answer(Activity.RESULT_CANCELED);
		GameAPIAndroidGLSocialLib.ConnectToService();
		idle();
		answer(GamesActivityResultCodes.RESULT_SIGN_IN_FAILED);
		assertEquals(asList("NotifyAuthChanges[true, USER CANCELED!]", "Complete", "SetCanceled", "Complete",
				"DidNotComplete[Sign In Failed!]", "SetCanceled", "DidNotComplete[Sign In Failed!]"), host);
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void anInitWhoseSignInScreenFailsReportsTheError() {
		GameAPIAndroidGLSocialLib.InitGameAPI(false, false);
		idle();
		answer(GamesActivityResultCodes.RESULT_SIGN_IN_FAILED);
		assertEquals(asList("NotifyAuthChanges[true, ConnectionResult{statusCode=10002}]", "Complete"), host);
	}

	@Test
	public void autoConnectSignsInWithoutAScreenOnlyAPlayerWhoSignedInAndAnswersNothing() {
		signIn();
		// Auto connect signs in silently only a player who signed in before. It answers the host
		// nothing, which is why the list is cleared first.
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true);
		host.clear();
		GameAPIAndroidGLSocialLib.TryAutoConnectToService();
		idle();
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());

		GameAPIAndroidGLSocialLib.DisconnectFromService();
		GameAPIAndroidGLSocialLib.TryAutoConnectToService();
		idle();
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
		// After a disconnect, auto connect neither signs in nor opens the sign-in screen.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		GameAPIAndroidGLSocialLib.ConnectToService();
		idle();
		answer(Activity.RESULT_CANCELED);
		assertEquals(asList("Complete", "DidNotComplete[Sign In Failed!]", "SetCanceled"), host);
	}

	@Test
	public void disconnectSignsOutAndAnswersOnce() {
		signIn();
		GameAPIAndroidGLSocialLib.DisconnectFromService();
		idle();
		assertEquals(asList("Complete"), host);
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());

		GameAPIAndroidGLSocialLib.InitGameAPI(false, false);
		idle();
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void playerIdNameAvatarAndAuthCode() {
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true);
		GameAPIAndroidGLSocialLib.GetPlayerName();
		GameAPIAndroidGLSocialLib.GetAuthorizationToken();
		// Before sign-in, the init completes, but the name and the authorization code each fail
		// once.
		assertEquals(asList("Complete", "DidNotComplete[Not logged in!]", "DidNotComplete[Authorization Code cannot be retrieved!]"), host);

		signIn();
		// The bytes given to SetData come back as the third field of every CompleteWithData.
		GameAPIAndroidGLSocialLib.s_instance.SetData("raw".getBytes());
		String id = GameAPIAndroidGLSocialLib.GetUid();
		String name = Games.Players.getCurrentPlayer(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient()).getDisplayName();
		GameAPIAndroidGLSocialLib.GetGamerId();
		GameAPIAndroidGLSocialLib.GetPlayerName();
		GameAPIAndroidGLSocialLib.GetPlayerAvatar();
		GameAPIAndroidGLSocialLib.GetAuthorizationToken();
		idle();
		assertTrue(id.matches("\\d{19}"));
		assertEquals(asList("CompleteWithData[" + id + ", false, raw]", "CompleteWithData[" + name + ", false, raw]",
				"CompleteWithData[https://players.playgames.example/" + id + "/icon.png, false, raw]"), host.subList(0, 3));
		// The authorization code comes last and has the 36-character hyphenated hex form.
		assertTrue(host.get(3), host.get(3).matches("CompleteWithData\\[[-0-9a-f]{36}, false, raw]"));
		assertEquals(4, host.size());
	}

	@Test
	public void achievementsUnlockIncrementAndShow() {
		signIn();
		GameAPIAndroidGLSocialLib.UnlockAchievement("first");
		GameAPIAndroidGLSocialLib.IncrementAchievement("steps", 3);
		GameAPIAndroidGLSocialLib.UnlockAchievement("first");
		GameAPIAndroidGLSocialLib.IncrementAchievement("first", 1);
		idle();
		// The first unlock and increment succeed. Unlocking again, or incrementing an unlocked
		// achievement, fails with the same message.
		assertEquals(asList("Complete", "Complete", "DidNotComplete[onAchievementUpdated: Achievement was already unlocked.]",
				"DidNotComplete[onAchievementUpdated: Achievement was already unlocked.]"), host);

		GameAPIAndroidGLSocialLib.ShowAchievements();
		assertEquals(GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS, answer(Activity.RESULT_OK));
		// The screen's Complete follows the four update answers, at index 4.
		assertEquals("Complete", host.get(4));
	}

	@Test
	public void achievementsNeedASignedInPlayer() {
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true);
		host.clear();
		GameAPIAndroidGLSocialLib.UnlockAchievement("first");
		GameAPIAndroidGLSocialLib.IncrementAchievement("steps", 1);
		GameAPIAndroidGLSocialLib.ShowAchievements();
		GameAPIAndroidGLSocialLib.SubmitScore("board", 1);
		// ShowAchievements fails with a message of its own; the other three share "Client not
		// connected".
		assertEquals(asList("DidNotComplete[Client not connected]", "DidNotComplete[Client not connected]",
				"DidNotComplete[No Game Client connected]", "DidNotComplete[Client not connected]"), host);
	}

	@Test
	public void resetAchievementsPostsWithThePlayersTokenAndAnswersOnceAnErrorStatusAsAFailure() throws Exception {
		signIn();
		try (LocalServer server = new LocalServer()) {
			// The system property sends the reset request to the local server.
			System.setProperty("gameapi.reset.url", server.url("/games/v1management/achievements/reset"));
			server.body = "{\"kind\":\"gamesManagement#achievementResetAllResponse\"}";
			GameAPIAndroidGLSocialLib.ResetAchievements();
			server.status = 401;
			server.body = "{}";
			GameAPIAndroidGLSocialLib.ResetAchievements();
			server.status = 500;
			server.body = "{\"error\":{}}";
			GameAPIAndroidGLSocialLib.ResetAchievements();

			assertTrue(server.requests.get(0), server.requests.get(0).matches(
					"POST /games/v1management/achievements/reset\nOAuth [-0-9a-f]{36}\n"));
			assertEquals(asList("CompleteWithData[{\"kind\":\"gamesManagement#achievementResetAllResponse\"}, false, null]"),
					host.subList(0, 1));
			// A status of 401 or 500 is reported as one DidNotComplete with the status line,
			// whatever the body says.
			assertTrue(host.get(1), host.get(1).startsWith("DidNotComplete[Rest Error:Error HTTP/1.1 401 "));
			assertTrue(host.get(2), host.get(2).startsWith("DidNotComplete[Rest Error:Error HTTP/1.1 500 "));
			assertEquals(3, host.size());
		}
	}

	@Test
	public void leaderboardsShowAndSubmitAlsoAfterASecondInit() {
		signIn();
		GameAPIAndroidGLSocialLib.ShowAllLeadearboards();
		assertEquals(GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD, answer(Activity.RESULT_OK));
		// An init while signed in notifies the host of the signed-in state and keeps the session,
		// so the next screen and submit still work.
		GameAPIAndroidGLSocialLib.InitGameAPI(false, false);
		idle();
		GameAPIAndroidGLSocialLib.ShowLeadearboardWithId("board");
		assertEquals("board", shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra("leaderboard_id"));
		answer(Activity.RESULT_OK);
		GameAPIAndroidGLSocialLib.SubmitScore("board", 42);
		idle();
		assertEquals(asList("Complete", "NotifyAuthChanges[true, ]", "Complete", "Complete", "Complete"), host);
	}

	@Test
	public void aScreenThatAsksToReconnectCompletesThenSignsOut() {
		signIn();
		GameAPIAndroidGLSocialLib.ShowAllLeadearboards();
		answer(GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED);
		// A screen answered with RESULT_RECONNECT_REQUIRED first completes, then tells the host
		// the player is signed out.
		assertEquals(asList("Complete", "NotifyAuthChanges[false, ]"), host);
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void resumeChecksTheSessionAndKeepsASignedInPlayer() {
		signIn();
		app.pause().resume();
		idle();
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
		// A resume with the session still valid reports nothing to the host.
		assertEquals(Collections.emptyList(), host);
	}
}
