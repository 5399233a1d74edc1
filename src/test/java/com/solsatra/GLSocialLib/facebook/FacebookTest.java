package com.solsatra.GLSocialLib.facebook;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.solsatra.GLSocialLib.LocalServer;
import com.solsatra.android.App;
import com.solsatra.android.XamarinMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Facebook through FacebookAndroidGLSocialLib: the host's static calls on the running app, with SocialPlugin routing the screens' results. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	/**
	 * The shadow's static list, shared by every test, so startApp clears it.
	 */
	private static final List<String> host = ShadowFacebookAndroidGLSocialLib.calls;
	private XamarinMainActivity activity;
	private LocalServer graph;

	@Before
	public void startApp() throws Exception {
		// Drops any token a login in an earlier test left in the SDK, so each test starts logged
		// out.
		AccessToken.setCurrentAccessToken(null);
		activity = App.start().get();
		graph = new LocalServer();
		// Graph requests go to the local server, which is what lets the tests read graph.requests.
		System.setProperty("facebook.graph.url", graph.url("/"));
		// Cleared after the app starts, so only answers to this test's own calls are recorded.
		host.clear();
	}

	@After
	public void stopGraph() {
		graph.close();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the screen that the app started for a result; returns what was started. */
	private ShadowActivity.IntentForResult answer(int resultCode, Intent data) {
		// Takes the oldest started-for-result intent not yet taken. If the code under test started
		// none, this is null and the next line throws.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(started.intent, resultCode, data);
		// Runs what the result posted to the main looper before the caller asserts.
		idle();
		return started;
	}

	private static Intent declining(String... permissions) {
		return new Intent().putStringArrayListExtra(LoginManager.EXTRA_DECLINED_PERMISSIONS, new ArrayList<>(asList(permissions)));
	}

	/** Lets the Graph answers, sent from a worker thread, reach the host. */
	private static void awaitHost(int count) throws InterruptedException {
		// At most 500 rounds of 10 ms, about 5 seconds. It returns as soon as count answers have
		// arrived and never fails by itself; the caller's assertion reports a shortfall.
		for (int i = 0; i < 500 && host.size() < count; i++) {
			Thread.sleep(10);
			// Each round runs the main looper, where an answer from a worker thread can be
			// waiting.
			idle();
		}
	}

	@Test
	public void initLoginAndLogout() {
		FacebookAndroidGLSocialLib.Init();
		FacebookAndroidGLSocialLib.Login("public_profile,user_friends", false);
		ShadowActivity.IntentForResult login = answer(Activity.RESULT_OK, null);
		assertEquals(FacebookAndroidGLSocialLib.LOGIN_REQUEST_CODE, login.requestCode);
		assertEquals(asList("public_profile", "user_friends"), login.intent.getStringArrayListExtra("permissions"));
		assertTrue(FacebookAndroidGLSocialLib.IsLoggedIn());
		// After logout GetUid gives "". RequestAppId's answer is the third host entry.
		assertTrue(FacebookAndroidGLSocialLib.GetUid().matches("\\d{15}"));
		assertEquals(AccessToken.getCurrentAccessToken().getToken(), FacebookAndroidGLSocialLib.GetAccessToken());
		FacebookAndroidGLSocialLib.RequestAppId();

		FacebookAndroidGLSocialLib.Logout();
		assertFalse(FacebookAndroidGLSocialLib.IsLoggedIn());
		assertEquals("", FacebookAndroidGLSocialLib.GetUid());
		FacebookAndroidGLSocialLib.Login("public_profile", false);
		// A canceled login reaches the host as a failure, not as DataLoad.
		answer(Activity.RESULT_CANCELED, null);
		assertEquals(asList("DataLoad[Init Finished]", "DataLoad[Login Successful]", "DataLoad[000000000000000]",
				"FailWithError[FacebookAndroidGLSocialLib: Login has been canceled]"), host);
	}

	@Test
	public void permissionsAreApprovedDeclinedOrNotAsked() {
		FacebookAndroidGLSocialLib.Init();
		// The codes are -1 before login, then 1 approved, 0 declined and 2 not asked.
		// HasPermission before login answers "Active session null".
		assertEquals(-1, FacebookAndroidGLSocialLib.HasPermissionInternal("email"));
		FacebookAndroidGLSocialLib.HasPermission("email");
		FacebookAndroidGLSocialLib.Login("public_profile,user_friends", false);
		answer(Activity.RESULT_OK, declining("user_friends"));
		assertEquals(1, FacebookAndroidGLSocialLib.HasPermissionInternal("public_profile"));
		assertEquals(0, FacebookAndroidGLSocialLib.HasPermissionInternal("user_friends"));
		assertEquals(2, FacebookAndroidGLSocialLib.HasPermissionInternal("email"));
		FacebookAndroidGLSocialLib.HasPermission("public_profile");
		FacebookAndroidGLSocialLib.HasPermission("user_friends");
		FacebookAndroidGLSocialLib.HasPermission("email");

		// Asking again for a declined permission opens the login screen once more. Approving it
		// keeps the permission granted earlier.
		FacebookAndroidGLSocialLib.RequestPermissions("user_friends", false);
		answer(Activity.RESULT_OK, null);
		assertEquals(1, FacebookAndroidGLSocialLib.HasPermissionInternal("user_friends"));
		assertEquals(1, FacebookAndroidGLSocialLib.HasPermissionInternal("public_profile"));
		assertEquals(asList("DataLoad[Init Finished]", "FailWithError[Active session null]", "DataLoad[Login Successful]",
				"DataLoad[approved]", "DataLoad[declined]", "DataLoad[not asked]", "DataLoad[Login Successful]"), host);
	}

	@Test
	public void graphReadsAndPostsAnswerTheirJson() throws Exception {
		FacebookAndroidGLSocialLib.Init();
		FacebookAndroidGLSocialLib.Login("public_profile", false);
		answer(Activity.RESULT_OK, null);
		String token = "access_token=" + FacebookAndroidGLSocialLib.GetAccessToken();
		// Clears the login answers, so only the six Graph answers are counted.
		host.clear();
		graph.body = "{\"id\":\"1\"}";
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		File video = File.createTempFile("clip", ".mp4");
		Files.write(video.toPath(), "video bytes".getBytes());

		FacebookAndroidGLSocialLib.RequestName();
		FacebookAndroidGLSocialLib.RequestFriendsName("2,3");
		FacebookAndroidGLSocialLib.PostToWallWithoutDialog("hi", "http://127.0.0.1/game", "Game", "", "Play it", "");
		FacebookAndroidGLSocialLib.PostOpenGraphAction("game", "beat", "42", "level");
		FacebookAndroidGLSocialLib.PostPhotoToWallWithoutDialog(png.toByteArray(), "my photo");
		FacebookAndroidGLSocialLib.UploadVideo(video.getPath(), "Run", "A run", "", "");
		// Each call answers once, with the body the server was given.
		awaitHost(6);

		assertEquals(6, host.size());
		for (String answer : host)
			assertEquals("DataLoad[{\"id\":\"1\"}]", answer);
		List<String> sent = graph.requests;
		assertTrue(sent.get(0), sent.get(0).startsWith("GET /me?") && sent.get(0).contains("fields=name%2Cfirst_name%2Clast_name") && sent.get(0).contains(token));
		assertTrue(sent.get(1), sent.get(1).startsWith("GET /?ids=2,3&") && sent.get(1).contains("fields=id%2Cname"));
		// The caption arrives as "by Example Games", although none of the arguments supplied it.
		assertTrue(sent.get(2), sent.get(2).startsWith("POST /me/feed?" + token) && sent.get(2).contains("name=\"caption\"\r\n\r\nby Example Games\r\n"));
		assertTrue(sent.get(3), sent.get(3).startsWith("POST /me/game:beat?") && sent.get(3).contains("name=\"level\"\r\n\r\n42\r\n"));
		// "PNG\r\n" is part of the fixed signature at the start of every PNG file.
		assertTrue(sent.get(4), sent.get(4).startsWith("POST /me/photos?") && sent.get(4).contains("filename=\"picture.png\"\r\n\r\n") && sent.get(4).contains("PNG\r\n"));
		assertTrue(sent.get(5), sent.get(5).startsWith("POST /me/videos?") && sent.get(5).contains("filename=\"" + video.getName() + "\"\r\n\r\nvideo bytes\r\n"));
	}

	@Test
	public void graphErrorsReachTheHostAsFailures() throws Exception {
		FacebookAndroidGLSocialLib.Init();
		// Both requests fail before login. awaitHost(3) also counts Init's answer.
		FacebookAndroidGLSocialLib.RequestLocale();
		FacebookAndroidGLSocialLib.RequestAppDetails();
		awaitHost(3);
		FacebookAndroidGLSocialLib.Login("public_profile", false);
		answer(Activity.RESULT_OK, null);
		graph.status = 400;
		// When the error has a message, it wins over error_user_msg. Without one, error_user_msg
		// is reported.
		graph.body = "{\"error\":{\"message\":\"Unknown field\",\"error_user_msg\":\"Try again\"}}";
		FacebookAndroidGLSocialLib.RequestPicture("large");
		awaitHost(5);
		graph.body = "{\"error\":{\"error_user_msg\":\"Try again\"}}";
		FacebookAndroidGLSocialLib.RequestFriendLikes("2");
		awaitHost(6);
		// Both video checks fail at once, with no awaitHost needed and without the
		// "FacebookAndroidGLSocialLib: " prefix.
		FacebookAndroidGLSocialLib.UploadVideo("/no/such/clip.mp4", "Run", "", "", "");
		FacebookAndroidGLSocialLib.UploadVideo(File.createTempFile("clip", ".mp4").getPath(), "", "", "", "");
		assertEquals(asList("DataLoad[Init Finished]", "FailWithError[FacebookAndroidGLSocialLib: Access token invalid]",
				"FailWithError[FacebookAndroidGLSocialLib: An active access token must be used]", "DataLoad[Login Successful]",
				"FailWithError[FacebookAndroidGLSocialLib: Unknown field]", "FailWithError[FacebookAndroidGLSocialLib: Try again]",
				"FailWithError[File does not exist!]", "FailWithError[Title must be defined!]"), host);
	}

	@Test
	public void shareDialogCompletesOrNot() {
		FacebookAndroidGLSocialLib.Init();
		// The native dialog cannot be presented here. false opens a share screen whose data is the
		// link, and true fails at once.
		assertFalse(FacebookAndroidGLSocialLib.CanPresentShareDialog());
		FacebookAndroidGLSocialLib.PostToWall("http://127.0.0.1/game", false);
		ShadowActivity.IntentForResult share = answer(Activity.RESULT_OK, null);
		assertEquals(FacebookAndroidGLSocialLib.SHARE_REQUEST_CODE, share.requestCode);
		assertEquals("http://127.0.0.1/game", share.intent.getDataString());
		FacebookAndroidGLSocialLib.PostToWall("http://127.0.0.1/game", false);
		answer(Activity.RESULT_CANCELED, null);
		FacebookAndroidGLSocialLib.PostToWall("http://127.0.0.1/game", true);
		idle();
		assertEquals(asList("DataLoad[Init Finished]", "DialogDidComplete", "DialogDidNotComplete",
				"FailWithError[The native share dialog needs the Facebook app]"), host);
	}

	@Test
	public void gameRequestGoesToTheRecipientsOrToNonUsersAndReportsOnlyErrors() {
		FacebookAndroidGLSocialLib.Init();
		// A game request before login fails. Results of the request screen, OK or canceled, send
		// nothing to the host.
		FacebookAndroidGLSocialLib.SendGameRequest("", "Join me", "Invite");
		idle();
		FacebookAndroidGLSocialLib.Login("public_profile", false);
		answer(Activity.RESULT_OK, null);
		FacebookAndroidGLSocialLib.SendGameRequest("2,3", "Join me", "Invite");
		ShadowActivity.IntentForResult request = answer(Activity.RESULT_OK, null);
		assertEquals(FacebookAndroidGLSocialLib.REQUEST_REQUEST_CODE, request.requestCode);
		// The comma-separated ids become the "to" list. An empty list uses the APP_NON_USERS
		// filter instead.
		assertEquals(asList("2", "3"), request.intent.getStringArrayListExtra("to"));
		assertEquals("Join me", request.intent.getStringExtra("message"));
		FacebookAndroidGLSocialLib.SendGameRequest("", "Join me", "Invite");
		assertEquals("APP_NON_USERS", answer(Activity.RESULT_CANCELED, null).intent.getStringExtra("filters"));
		assertEquals(asList("DataLoad[Init Finished]", "FailWithError[FacebookAndroidGLSocialLib: A game request needs a logged-in user]",
				"DataLoad[Login Successful]"), host);
	}
}
