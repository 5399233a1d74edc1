package com.solsatra.android.PackageUtils.GooglePlay;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.solsatra.GLSocialLib.GameAPI.ShadowGameAPIAndroidGLSocialLib;
import com.solsatra.GLSocialLib.LocalServer;
import com.solsatra.android.App;
import com.solsatra.android.PackageUtils.GooglePlayGamesPlugin;
import com.solsatra.android.PackageUtils.ShadowJNIBridge;
import com.solsatra.android.XamarinMainActivity;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Play Games through GooglePlayGamesPlugin and PackageUtils/GooglePlay: the host's static calls on the running app, answers through JNIBridge. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayGamesTest {
	/**
	 * The host's answers, recorded by the JNIBridge shadow.
	 */
	private static final List<String> host = ShadowJNIBridge.calls;
	private ActivityController<XamarinMainActivity> app;
	private XamarinMainActivity activity;

	@Before
	public void startApp() throws Exception {
		app = App.start();
		activity = app.get();
		host.clear();
		ShadowGameAPIAndroidGLSocialLib.calls.clear();
	}

	/** The statics of a process that has not initialised Play Games or the +1 button. */
	@After
	public void forget() throws Exception {
		GooglePlayGames.helper = null;
		// initialized is private, hence the reflection. getDeclaredField finds only fields
		// declared on that class itself.
		setStatic(GooglePlayGames.class, "initialized", false);
		GPPlusOne.plusOneButton = null;
		setStatic(GPPlusOne.class, "initialized", false);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Runs work posted to the main thread, where the sign-in and load answers are delivered.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for an answer that comes from another thread. */
	private static void await(String call) throws InterruptedException {
		// Up to 250 tries of 20 ms, about 5 s. The looper is idled each time so answers posted
		// back to the main thread arrive.
		for (int i = 0; i < 250 && !host.contains(call); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(host.toString(), host.contains(call));
	}

	/** Answers the screen that the app started for a result; returns its request code. */
	private int answer(int resultCode) {
		// This consumes the started screen, so each call answers the next one. It fails if no
		// screen was started.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(started.intent, resultCode, null);
		idle();
		return started.requestCode;
	}

	private void signIn() {
		GooglePlayGames.Initialize(9001);
		GooglePlayGames.Start();
		idle();
		answer(Activity.RESULT_OK);
		// Later assertions see only the calls made after sign-in.
		host.clear();
	}

	@Test
	public void beforeInitializeCallsAnswerFailureAndAResultPassesThrough() {
		// Before Initialize, each call answers failure at once: ConnectFinished,
		// DisconnectFinished and SignStateChanged, all false.
		GooglePlayGames.Connect();
		GooglePlayGames.Disconnect();
		GooglePlayGames.Start();
		assertFalse(GooglePlayGames.IsLoggedIn());
		// A result with the same request code from another screen reaches no GLSocialLib call.
		activity.startActivityForResult(new Intent("other.SCREEN"), 9001);
		answer(Activity.RESULT_CANCELED);
		assertEquals(asList("ConnectFinished[false]", "DisconnectFinished[false]", "SignStateChanged[false]"), host);
		assertEquals(Collections.emptyList(), ShadowGameAPIAndroidGLSocialLib.calls);
	}

	@Test
	public void startSignsInThroughTheSignInScreenThenSilentlyAfterAStop() {
		GooglePlayGames.Initialize(9001);
		GooglePlayGames.Start();
		idle();
		// The sign-in screen uses the request code given to Initialize.
		assertEquals(9001, answer(Activity.RESULT_OK));
		assertEquals(asList("SignStateChanged[true]"), host);
		assertTrue(GooglePlayGames.IsLoggedIn());
		assertEquals(Collections.emptyList(), ShadowGameAPIAndroidGLSocialLib.calls);

		GooglePlayGames.Stop();
		assertFalse(GooglePlayGames.IsLoggedIn());
		GooglePlayGames.Start();
		idle();
		// After a Stop, Start signs in again without showing a screen.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(asList("SignStateChanged[true]", "SignStateChanged[true]"), host);
	}

	@Test
	public void connectAsksAgainAfterACancelOrAFailureAndEachConnectFinishes() {
		GooglePlayGames.Initialize(9001);
		GooglePlayGames.Start();
		idle();
		answer(Activity.RESULT_CANCELED);
		GooglePlayGames.Connect();
		idle();
		answer(Activity.RESULT_CANCELED);
		GooglePlayGames.Connect();
		idle();
		answer(GamesActivityResultCodes.RESULT_SIGN_IN_FAILED);
		GooglePlayGames.Connect();
		idle();
		answer(Activity.RESULT_OK);
		assertTrue(GooglePlayGames.IsLoggedIn());
		GooglePlayGames.Disconnect();
		assertFalse(GooglePlayGames.IsLoggedIn());
		// The cancel after Start reports only the sign state. Each Connect then adds a
		// ConnectFinished after its sign state. Disconnect reports the state before
		// DisconnectFinished.
		assertEquals(asList("SignStateChanged[false]", "SignStateChanged[false]", "ConnectFinished[false]", "SignStateChanged[false]",
				"ConnectFinished[false]", "SignStateChanged[true]", "ConnectFinished[true]", "SignStateChanged[false]", "DisconnectFinished[true]"), host);
	}

	@Test
	public void accessTokenOnlyForASignedInPlayer() throws Exception {
		GooglePlayGames.Initialize(9001);
		GooglePlayGames.GetAccessToken();
		// The token is fetched off the main thread, so the test waits for it.
		await("ReceivedAccessToken[false, Exception thrown: GoogleApiClient is not connected to the games API]");
		signIn();
		GooglePlayGames.GetAccessToken();
		for (int i = 0; i < 250 && host.isEmpty(); i++)
			Thread.sleep(20);
		// The token is 36 hex digits and dashes.
		assertTrue(host.toString(), host.get(0).matches("ReceivedAccessToken\\[true, [-0-9a-f]{36}]"));
	}

	@Test
	public void achievementsUpdateOneByOneAndInBatches() {
		signIn();
		GPAchievements.UnlockAchievement("a", true);
		GPAchievements.UnlockAchievement("a", true);
		GPAchievements.RevealAchievement("b", true);
		GPAchievements.SetAchievementSteps("c", 5, true);
		GPAchievements.IncrementAchievement("c", 2, false);
		idle();
		GPAchievements.UnlockMultipleAchievements(new String[] {"d", "a"}, true);
		idle();
		GPAchievements.IncrementMultipleAchievements(new String[] {"c", "e"}, new int[] {1, 1}, true);
		idle();
		// The last field is the kind of update: 1 unlock, 2 reveal, 3 increment, 4 set steps. The
		// second unlock of "a" answers 3003. Each batch ends with a single MultipleActionsDone.
		assertEquals(asList("ActionDone[0, c, 4]", "ActionDone[0, a, 1]", "ActionDone[3003, a, 1]", "ActionDone[0, b, 2]", "ActionDone[0, c, 3]",
				"MultipleActionsDone[true]", "MultipleActionsDone[true]"), host);
	}

	@Test
	public void achievementsLoadShowAndReset() throws Exception {
		signIn();
		GPAchievements.UnlockAchievement("a", false);
		GPAchievements.IncrementAchievement("c", 3, false);
		host.clear();
		GPAchievements.LoadAchievements();
		idle();
		GPAchievements.ShowAchievements();
		// Request codes: 9005 for achievements, 9006 for leaderboards, 9008 for the +1 screen.
		assertEquals(9005, answer(Activity.RESULT_OK));
		try (LocalServer server = new LocalServer()) {
			// Sends the management calls to the local server.
			System.setProperty("playgames.management.url", server.url("/games/v1management/"));
			GPAchievements.ResetAchievement("a", "token 1");
			server.status = 401;
			GPAchievements.ResetAchievement("a", "token 1");
			// The space in "token 1" goes out as "+". The first reset gets success and reports
			// true. The 401 makes the second report false.
			assertTrue(server.requests.get(0), server.requests.get(0).matches("(GET|POST) /games/v1management/achievements/a/reset\nOAuth token\\+1\n"));
		}
		assertEquals(asList("AchievementLoaded[0, 0, 0, 0, 0, a, a, , , ]", "AchievementLoaded[1, 2, 3, 0, 0, c, c, , , ]", "AchievementsLoaded[0]",
				"AchievementDisplayScreen[true]", "AchievementReset[a, true]", "AchievementReset[a, false]"), host);
	}

	@Test
	public void leaderboardsSubmitLoadShowAndResetWithNoImages() throws Exception {
		signIn();
		String name = Games.Players.getCurrentPlayer(GooglePlayGames.helper.getApiClient()).getDisplayName();
		GPLeaderboards.SubmitScore("board", 42, true);
		GPLeaderboards.SubmitScore("board", 7, false);
		idle();
		assertEquals(asList("SubmitScoreDone[0, board]", "SubmitScoreDone[0, board]"), host.subList(0, 2));
		host.clear();
		GPLeaderboards.LoadTopScores("board", 2, 0, 10, false);
		GPLeaderboards.LoadPlayerCenteredScores("board", 2, 0, 10, false);
		GPLeaderboards.LoadCurrentPlayerScore("board", 2, 0);
		idle();
		GPLeaderboards.LoadMoreScores("board", 1, 0, 10);
		GPLeaderboards.ShowLeaderboars("board", 2, 0);
		idle();
		// The time span passed to ShowLeaderboars reaches the screen as the "time_span" extra.
		assertEquals(2, shadowOf(activity).peekNextStartedActivityForResult().intent.getIntExtra("time_span", -1));
		assertEquals(9006, answer(Activity.RESULT_OK));
		// Top, player-centred and own-score loads all give the same row, with null image fields.
		String row = "1, 42, " + GPLeaderboards.scoreBuffers[0].get(0).getTimestampMillis() + ", 1, 42, " + name + ", null, null";
		String board = "LeaderboardLoaded[0, 1, board, board, null]";
		assertEquals(asList("RowLoaded[" + row + "]", board, "RowLoaded[" + row + "]", board, "ScoreLoaded[0, " + row + "]", board,
				"LeaderboardsDisplayScreen[true]"), host);

		host.clear();
		try (LocalServer server = new LocalServer()) {
			System.setProperty("playgames.management.url", server.url("/games/v1management/"));
			GPLeaderboards.ResetLeaderboardScore("board", "t");
			server.status = 500;
			GPLeaderboards.ResetLeaderboardScore("board", "t");
			assertTrue(server.requests.get(0), server.requests.get(0).startsWith("POST /games/v1management/leaderboards/board/reset\nOAuth t\n")
					|| server.requests.get(0).startsWith("GET /games/v1management/leaderboards/board/reset\nOAuth t\n"));
		}
		GooglePlayGames.Stop();
		// After Stop, showing the leaderboards reports false without starting a screen.
		GPLeaderboards.ShowLeaderboars(null, 0, 0);
		assertEquals(asList("LeaderboardScoreReset[board, true]", "LeaderboardScoreReset[board, false]", "LeaderboardsDisplayScreen[false]"), host);
	}

	@Test
	public void profileOfThePlayerWithNoHiResImageAndNoFriends() {
		signIn();
		String id = Games.Players.getCurrentPlayerId(GooglePlayGames.helper.getApiClient());
		String name = Games.Players.getCurrentPlayer(GooglePlayGames.helper.getApiClient()).getDisplayName();
		GPProfile.RetrieveCurrentGamesProfile();
		GPProfile.RetrieveGamesProfile(id);
		GPProfile.RetrieveGamesProfile("someone else");
		GPProfile.RetrieveGamesFriends(true);
		idle();
		// A player other than the current one answers ProfileActionDone with 1. Loading friends
		// answers action 4.
		String player = id + ", https://players.playgames.example/" + id + "/icon.png, true, null, false, " + name + ", -1, 0, 1]";
		assertEquals(asList("PlayerLoaded[0, " + player, "ProfileActionDone[0, 0, null]", "PlayerLoaded[2, " + player, "ProfileActionDone[0, 2, null]",
				"ProfileActionDone[1, 2, null]", "ProfileActionDone[0, 4, null]"), host);
	}

	@Test
	public void plusOneButtonShowsClicksAndReportsItsStatus() throws Exception {
		GPPlusOne.Initialize(false, null);
		GPPlusOne.Show(10, 20, 50, 30);
		idle();
		RelativeLayout layout = (RelativeLayout) GooglePlayGamesPlugin.getViewRef();
		assertSame(layout, GPPlusOne.plusOneButton.getParent());
		assertEquals(20, ((RelativeLayout.LayoutParams) GPPlusOne.plusOneButton.getLayoutParams()).topMargin);
		await("PlusButtonStateChanged[0]");

		host.clear();
		// The click opens a screen for the store page of this package and reports
		// PlusButtonClicked first.
		GPPlusOne.getPlusOneButtonView(GPPlusOne.plusOneButton).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
		assertEquals("https://market.android.com/details?id=" + activity.getPackageName(), started.intent.getStringExtra("url"));
		assertEquals(9008, answer(Activity.RESULT_OK));
		await("PlusButtonStateChanged[1]");
		assertEquals(asList("PlusButtonClicked", "PlusButtonStateChanged[1]"), host);

		host.clear();
		app.pause().resume();
		// A resume reports the button state again.
		await("PlusButtonStateChanged[1]");
		GPPlusOne.Hide();
		idle();
		assertNull(GPPlusOne.plusOneButton.getParent());
	}

	@Test
	public void statusCodesOfLoadsAndBatches() {
		// Status 4 is passed on as it is, while status 5 is reported as 1.
		for (int status : new int[] {4, 5}) {
			new PlayerScoreCallback().onResult(new Result(status));
			new TopScoresCallback().onResult(new Result(status));
		}
		ResultCallback batch = new IncrementMultipleCallback(3);
		// These counters are static, so they are reset before the batch of 3 starts.
		GPAchievements.completedCount = 0;
		GPAchievements.allSucceeded = true;
		// 3003 does not fail the batch. Status 7 reports MultipleActionsFailed with the
		// achievement id and marks the batch failed. The third result ends the batch with
		// MultipleActionsDone[false].
		batch.onResult(new Result(3003));
		batch.onResult(new Result(7));
		batch.onResult(new Result(0));
		assertEquals(asList("ScoreLoaded[4, 0, 0, 0, null, null, null, null, null]", "LeaderboardLoaded[4, 0, null, null, null]",
				"ScoreLoaded[1, 0, 0, 0, null, null, null, null, null]", "LeaderboardLoaded[1, 0, null, null, null]", "MultipleActionsFailed[7, x, 4]",
				"MultipleActionsDone[false]"), host);
	}

	/** A result with a status and no data, as the service answers a failed call. */
	private static final class Result implements Leaderboards.LoadPlayerScoreResult, Leaderboards.LoadScoresResult, Achievements.UpdateAchievementResult {
		private final int status;

		Result(int status) {
			this.status = status;
		}

		@Override
		public Status getStatus() {
			return new Status(status);
		}

		@Override
		public LeaderboardScore getScore() {
			return null;
		}

		@Override
		public Leaderboard getLeaderboard() {
			return null;
		}

		@Override
		public LeaderboardScoreBuffer getScores() {
			return null;
		}

		@Override
		public String getAchievementId() {
			// The id that a failed batch step names in MultipleActionsFailed.
			return "x";
		}
	}
}
