package com.solsatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Key sharing through the app's KeyProvider, and SendInfo's context from its plugin. */
@RunWith(RobolectricTestRunner.class)
public class KeySharingTest {
	/**
	 * The authority must be the one DataSharing reports, which the test checks.
	 */
	private static final Uri KEYS = Uri.parse("content://com.solsatra.android.ANMP.GloftMVHM.KeyProvider/key/");

	/** The provider's rows as "key=value", sorted by key. */
	private static List<String> rows(Activity activity) {
		List<String> rows = new ArrayList<>();
		// Sorting by key makes the comparison independent of the order of writes.
		try (Cursor c = activity.getContentResolver().query(KEYS, new String[] { "key", "value" }, null, null, "key")) {
			while (c.moveToNext())
				rows.add(c.getString(0) + "=" + c.getString(1));
		}
		return rows;
	}

	/** Waits up to 10 s for the key threads to leave the provider's rows as expected. */
	private static void assertRows(Activity activity, String... expected) throws InterruptedException {
		// 200 tries of 50 ms give the 10 s. The writes come from other threads, so the rows are
		// polled.
		for (int i = 0; i < 200 && !rows(activity).equals(Arrays.asList(expected)); i++)
			Thread.sleep(50);
		assertEquals(Arrays.asList(expected), rows(activity));
	}

	@Test
	public void keysAreWrittenUpdatedAndDeletedInTheKeyProvider() throws Exception {
		Activity activity = App.start().get();

		// Shared and local values both end up as rows of the same provider.
		DataSharing.setSharedValue("player", "one");
		DataSharing.setLocalValue("level", "3");
		assertRows(activity, "level=3", "player=one");
		assertEquals(Arrays.asList("com.solsatra.android.ANMP.GloftMVHM.KeyProvider"), DataSharing.providerAuthorities);

		DataSharing.setSharedValue("player", "two");
		assertRows(activity, "level=3", "player=two");

		DataSharing.deleteSharedValue("player");
		// Deleting the shared value leaves the local one in place.
		assertRows(activity, "level=3");
	}

	@Test
	public void theSendInfoPluginHandsTheActivityToSendInfo() {
		// SendInfo gets its context while the app starts, with no further call.
		assertSame(App.start().get(), SendInfo.context);
	}
}
