package com.solsatra.GLSocialLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's blocking download: the body of a 200 answer, null for any other. */
@RunWith(RobolectricTestRunner.class)
public class PlatformAndroidTest {

	@Test
	public void getDataFromUrlGivesTheBodyOfAnOkAnswerElseNull() throws Exception {
		try (LocalServer server = new LocalServer()) {
			server.body = "avatar bytes";
			assertArrayEquals("avatar bytes".getBytes(StandardCharsets.UTF_8), PlatformAndroid.GetDataFromURL(server.url("/a.png")));
			// The body stays "avatar bytes" and only the status changes. The null result therefore
			// shows that the body of a non-200 answer is dropped.
			server.status = 404;
			assertNull(PlatformAndroid.GetDataFromURL(server.url("/missing.png")));
		}
	}
}
