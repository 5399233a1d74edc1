package com.solsatra.android.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.App;
import com.solsatra.android.XamarinMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * In-app billing in the running app: the plugin started by the dispatcher, then getData as the
 * host calls it, against the Play billing stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest {
	private XamarinMainActivity activity;
	private InAppBillingServiceStandIn play;

	/**
	 * Runs before every test because the billing code keeps its state in statics that outlive a
	 * test: the singletons, the mode and status, the item fields and the purchase map.
	 */
	@Before
	public void reset() throws Exception {
		// An earlier start's retries sleep up to 10 s, then query the billing state that they began
		// with and write the shared item statics: they end before this test begins.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end;) {
			// Rescanned on every pass, since one billing thread ending may leave another still
			// running; the scan stops at the first thread with no billing frame, or after 30 s,
			// joining 1 s at a time.
			Thread billing = billingThread();
			if (billing == null)
				break;
			billing.join(1000);
		}
		// The resets come only after that wait, so a late write from an earlier start cannot undo
		// them.
		IabHost.reset();
		ReflectionHelpers.setStaticField(InAppBilling.class, "instance", null);
		ReflectionHelpers.setStaticField(GMPUtils.class, "instance", null);
		// -1 is neither 0 nor 1, so the awaits on mode in start() pass only once this test's own
		// setup has written it.
		InAppBilling.mode = -1;
		InAppBilling.status = -1;
		InAppBilling.itemToken = InAppBilling.itemSku = InAppBilling.orderId = InAppBilling.lastToken = null;
		GMPHelper.purchases.clear();
	}

	/** A live thread, other than the test's, that runs the billing code. */
	private static Thread billingThread() {
		// The test class sits in the same package as the billing code, so the test thread always
		// has a matching frame; that is why the current thread is skipped.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement frame : thread.getValue())
				if (thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith("com.solsatra.android.iab."))
					return thread.getKey();
		return null;
	}

	/** Starts the app and sends code 0 as the host does; waits for setup and the config server. */
	private void start(boolean withPlay, boolean serverTrusted) {
		// Installed at most once per test: a test that records purchases before start() installs
		// Play itself, and start() must keep that instance with its recorded purchases.
		if (withPlay && play == null)
			play = IabHost.installPlay();
		// A forged server signature makes the config server untrusted for the whole test.
		if (!serverTrusted)
			IabHost.serverSignature = "forged";
		activity = App.start().get();
		getData(0);
		// Each setup path settles in its own state, and waiting for that state keeps the next
		// getData from racing the setup: mode 1 without Play; mode 0 with status 3 for an
		// untrusted server; otherwise a session key and loaded hashes.
		if (!withPlay)
			await(() -> InAppBilling.mode == 1);
		else if (!serverTrusted)
			await(() -> InAppBilling.mode == 0 && InAppBilling.status == 3);
		else
			await(() -> InAppBilling.mode == 0 && GMPHelper.getInstance().getSessionKey() != null
					&& !InAppBilling.getInstance().hashes.isEmpty());
	}

	/** The host's call: the request code, then pairs of a key index and its text. */
	private static Bundle getData(int code, Object... pairs) {
		Bundle request = new Bundle();
		// Key 12 carries the request code, and callbacks() sorts the answers by the same key.
		request.putInt(IabHost.key(12), code);
		// Pairs alternate an Integer index and a String. An odd count throws
		// ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
		for (int i = 0; i < pairs.length; i += 2)
			request.putString(IabHost.key((Integer) pairs[i]), (String) pairs[i + 1]);
		return InAppBilling.getData(request);
	}

	private static void await(BooleanSupplier condition) {
		// At most 400 rounds of 50 ms, about 20 s. The main looper is idled each round so that
		// work posted to it runs while the test waits.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// Checked once more after the loop, so a condition that turns true in the last round still
		// passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	private static List<Bundle> callbacks(int code) {
		List<Bundle> found = new ArrayList<>();
		// The list is held under its lock while being read, because callbacks can arrive from
		// billing threads at the same time.
		synchronized (IabHost.callbacks) {
			for (Bundle bundle : IabHost.callbacks)
				if (bundle.getInt(IabHost.key(12)) == code)
					found.add(bundle);
		}
		return found;
	}

	private static Bundle awaitCallback(int code) {
		await(() -> !callbacks(code).isEmpty());
		// Only the first match is returned. Tests that make a second call of the same code clear
		// IabHost.callbacks first, or they would read the earlier answer again.
		return callbacks(code).get(0);
	}

	private static String text(Bundle bundle, int index) {
		// Bundle.getByteArray gives null for a missing key, so an absent field fails here with a
		// NullPointerException.
		return new String(bundle.getByteArray(IabHost.key(index)));
	}

	/** A purchase as the store reports it, its developer payload flagged "S":"1". */
	private static String purchase(String sku, String token, long time) {
		// NO_WRAP keeps line breaks out of the Base64 text, which is embedded in a JSON string.
		String payload = android.util.Base64.encodeToString("{\"R\":\"ref\",\"M\":\"0\",\"S\":\"1\"}".getBytes(),
				android.util.Base64.NO_WRAP);
		// The orderId is "GPA." plus the token, so a delivered purchase of "tok-buy" reads
		// "GPA.tok-buy|tok-buy" under key 27.
		return "{\"orderId\":\"GPA." + token + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":" + time
				+ ",\"developerPayload\":\"" + payload + "\",\"purchaseToken\":\"" + token + "\"}";
	}

	private void record(String type, String sku, String token, long time, boolean forged) throws Exception {
		String data = purchase(sku, token, time);
		play.recordPurchase(type, data, IabHost.sign(data, forged));
	}

	/** Buys the item; returns the buy screen that the app launched. */
	private IntentSenderRequest buy(String item) {
		// Compared by identity: a new request object means a new buy screen. Before the first buy
		// the value is null.
		IntentSenderRequest before = shadowOf(activity).getLastIntentSenderRequest();
		getData(2, 17, item);
		await(() -> shadowOf(activity).getLastIntentSenderRequest() != before);
		return shadowOf(activity).getLastIntentSenderRequest();
	}

	/** The store's buy screen ends: its result reaches the activity. */
	private void finishBuy(int resultCode, int response, String data, String signature) {
		Intent result = new Intent().putExtra(InAppBillingServiceStandIn.RESPONSE_CODE, response)
				.putExtra(InAppBillingServiceStandIn.INAPP_PURCHASE_DATA, data)
				.putExtra(InAppBillingServiceStandIn.INAPP_DATA_SIGNATURE, signature);
		// onActivityResult is protected in Activity, hence the reflective call. 1357 is the
		// request code that the buy screen was launched with (asserted in the buy test).
		ReflectionHelpers.callInstanceMethod(activity, "onActivityResult", ClassParameter.from(int.class, 1357),
				ClassParameter.from(int.class, resultCode), ClassParameter.from(Intent.class, result));
	}

	private static IABDialog awaitDialog(int titleId) {
		await(() -> ShadowDialog.getLatestDialog() instanceof IABDialog && ShadowDialog.getLatestDialog().isShowing());
		IABDialog dialog = (IABDialog) ShadowDialog.getLatestDialog();
		// The title is checked so that a different IABDialog still on screen cannot satisfy the
		// wait.
		assertEquals(dialog.getContext().getString(titleId), ((TextView) dialog.findViewById(R.id.tvHeader)).getText().toString());
		return dialog;
	}

	@Test
	public void withoutPlayABuyShowsBillingNotSupportedAndCancelReportsTheFailure() {
		start(false, true);
		getData(2, 17, "gems");
		IABDialog dialog = awaitDialog(R.string.billing_not_supported_title);
		dialog.findViewById(R.id.btId1).performClick();
		Bundle failed = awaitCallback(2);
		assertEquals(-2, failed.getInt(IabHost.key(13)));
		assertEquals("gems", text(failed, 17));
	}

	@Test
	public void aBuyThatTheTestRecordedAndSignedGoesThroughTheCheckAndIsDelivered() throws Exception {
		start(true, true);
		assertEquals(1357, buy("gems").requestCode);
		assertTrue("unpaid until the buy screen answers", callbacks(2).isEmpty());
		String data = purchase("sku.gems", "tok-buy", ShadowSystem.currentTimeMillis());
		// Signed with the trusted key and recorded at the store before the result arrives, so the
		// signature check passes.
		String signature = IabHost.sign(data, false);
		play.recordPurchase("inapp", data, signature);
		finishBuy(Activity.RESULT_OK, 0, data, signature);
		Bundle delivered = awaitCallback(2);
		assertEquals(1, delivered.getInt(IabHost.key(13)));
		assertEquals("gems", text(delivered, 17));
		assertEquals("sku.gems", text(delivered, 18));
		assertEquals("GPA.tok-buy|tok-buy", text(delivered, 27));
	}

	@Test
	public void aForgedSignatureIsRefusedAndACanceledBuyFails() throws Exception {
		start(true, true);
		buy("gems");
		String data = purchase("sku.gems", "tok-forged", ShadowSystem.currentTimeMillis());
		finishBuy(Activity.RESULT_OK, 0, data, IabHost.sign(data, true));
		Bundle refused = awaitCallback(2);
		assertEquals(-3, refused.getInt(IabHost.key(13)));
		assertEquals(-1003, refused.getInt(IabHost.key(67)));

		// Cleared so that awaitCallback(2) sees the second buy's answer and not the refused first
		// one.
		IabHost.callbacks.clear();
		IntentSenderRequest screen = buy("vip");
		screen.send(); // the second buy's screen shows its own item
		assertEquals("sku.vip", shadowOf(activity).getNextStartedActivity().getStringExtra("sku"));
		finishBuy(Activity.RESULT_CANCELED, 1, null, null);
		Bundle canceled = awaitCallback(2);
		assertEquals(-3, canceled.getInt(IabHost.key(13)));
		assertEquals(-1005, canceled.getInt(IabHost.key(67)));
	}

	@Test
	public void aBuyIntentFromAnotherPackageThanTheSessionNamesIsRefused() {
		// Set before start(), so the session names another package from the first buy on.
		IabHost.session = "com.android.vending";
		start(true, true);
		getData(2, 17, "gems");
		Bundle refused = awaitCallback(2);
		assertEquals(-1008, refused.getInt(IabHost.key(67)));
		assertNull("no buy screen", shadowOf(activity).getLastIntentSenderRequest());
	}

	@Test
	public void anUntrustedConfigServerLeavesOnlyTheCannotConnectDialog() {
		start(true, false);
		assertNull(GMPHelper.getInstance().getSessionKey());
		getData(2, 17, "gems");
		// btId3 brings the same dialog back. Only btId1 ends the buy, with -2 and -1008.
		awaitDialog(R.string.cannot_connect_title).findViewById(R.id.btId3).performClick();
		IABDialog again = awaitDialog(R.string.cannot_connect_title);
		again.findViewById(R.id.btId1).performClick();
		Bundle failed = awaitCallback(2);
		assertEquals(-2, failed.getInt(IabHost.key(13)));
		assertEquals(-1008, failed.getInt(IabHost.key(67)));
	}

	@Test
	public void consumeUsesUpThePurchaseAtTheStore() throws Exception {
		start(true, true);
		record("inapp", "sku.gems", "tok-consume", ShadowSystem.currentTimeMillis(), false);
		getData(3, 27, "GPA.tok-consume|tok-consume", 17, "gems");
		await(() -> play.getPurchases(3, "", "inapp", null)
				.getStringArrayList(InAppBillingServiceStandIn.INAPP_PURCHASE_ITEM_LIST).isEmpty());
	}

	@Test
	public void restoreReportsTheOwnedItemsWhoseSignatureHolds() throws Exception {
		// The item list has to be configured before start() loads it.
		IabHost.put("12,3", "{\"items\":[" + IabHost.item("vip", "1") + "," + IabHost.item("pass", "1") + "]}");
		IabHost.items.put("sku.pass", "pass");
		start(true, true);
		record("inapp", "sku.vip", "tok-forged-vip", ShadowSystem.currentTimeMillis(), true);
		record("inapp", "sku.vip", "tok-vip", ShadowSystem.currentTimeMillis(), false);
		record("subs", "sku.pass", "tok-pass", ShadowSystem.currentTimeMillis(), false);
		IabHost.answerMillis = 20; // a slow host: the inapp and the subs query would overlap
		getData(7);
		// Exactly two answers are expected: the forged vip purchase must not add a third. The loop
		// below would also fail on its token, since that would read "tok-forged-vip".
		await(() -> callbacks(6).size() == 2);
		for (Bundle restored : callbacks(6)) {
			assertEquals(2, restored.getInt(IabHost.key(13)));
			String item = text(restored, 17); // each with its own item, the inapp and the subs query
			assertEquals("GPA.tok-" + item + "|tok-" + item, text(restored, 27));
		}
		assertEquals(2, callbacks(6).size());
	}

	@Test
	public void itemDetailsComeFromTheStore() throws Exception {
		start(true, true);
		play.addProduct("sku.gems", "{\"productId\":\"sku.gems\",\"price\":\"0.99\"}");
		// "sku.unknown" has no product at the store; only the known item's details are checked.
		getData(10, 25, "{\"" + IabHost.key(30) + "\":[\"sku.gems\",\"sku.unknown\"]}");
		JSONObject details = new JSONObject(text(awaitCallback(15), 13));
		assertEquals("0.99", details.getJSONObject(IabHost.key(29)).getString("price"));
	}

	@Test
	public void ownedItemsAreTheVerifiedSubscriptionsOnly() throws Exception {
		// Play is installed and the subscriptions recorded before start(), so the purchases
		// already exist when setup reads them; start() reuses this instance.
		play = IabHost.installPlay();
		record("subs", "sku.vip", "tok-sub", ShadowSystem.currentTimeMillis(), false);
		record("subs", "sku.gems", "tok-forged-sub", ShadowSystem.currentTimeMillis(), true);
		start(true, true);
		await(() -> GMPHelper.purchases.containsKey("sku.vip"));
		assertTrue(!GMPHelper.purchases.containsKey("sku.gems"));

		getData(11, 17, "vip");
		JSONObject owned = new JSONObject(text(awaitCallback(16), 13));
		assertEquals(1, owned.getInt(IabHost.key(81)));
		assertEquals("tok-sub", owned.getJSONObject(IabHost.key(79)).getString("purchaseToken"));
		IabHost.callbacks.clear();
		getData(11, 17, "gems");
		// -3 means the item is not owned, here because its subscription was signed with the forged
		// key.
		assertEquals(-3, new JSONObject(text(awaitCallback(16), 13)).getInt(IabHost.key(81)));

		getData(12);
		JSONObject list = new JSONObject(text(awaitCallback(17), 13));
		assertEquals(1, list.getJSONArray(IabHost.key(80)).length());
	}

	@Test
	public void theSynchronousAnswersAndTheInstalledToolCheck() {
		IabHost.put("0,233", "com.example.tool", "0,234", "getPackageManager", "0,235", "getInstalledApplications",
				"0,236", "queryIntentActivities", "0,230", "packageName", "0,231", "activityInfo", "0,232", "packageName");
		activity = App.start().get();
		// These codes answer in the returned bundle itself; no start() or config server is needed.
		assertEquals("", text(getData(8), 13));
		assertEquals(Locale.getDefault() + "@currency=", text(getData(9), 13));
		assertEquals(0, getData(13).getInt(IabHost.key(13)));

		PackageInfo tool = new PackageInfo();
		tool.packageName = "com.example.tool";
		tool.applicationInfo = new android.content.pm.ApplicationInfo();
		tool.applicationInfo.packageName = tool.packageName;
		shadowOf(activity.getPackageManager()).installPackage(tool);
		// The same call turns from 0 to 1 once the configured package is installed.
		assertEquals(1, getData(13).getInt(IabHost.key(13)));
	}

	@Test
	public void thePurchaseUpdateBroadcastDeliversRecentPurchasesOnly() throws Exception {
		start(true, true);
		// An hour old, against the newer purchase below, which is the only one expected in the
		// broadcast's answer.
		record("inapp", "sku.vip", "tok-old", ShadowSystem.currentTimeMillis() - 3600_000L, false);
		record("inapp", "sku.gems", "tok-new", ShadowSystem.currentTimeMillis(), false);
		activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
		Bundle delivered = awaitCallback(2);
		assertEquals(1, delivered.getInt(IabHost.key(13)));
		assertEquals("gems", text(delivered, 17));
		// Exactly one delivery: the older purchase produced none.
		assertEquals(1, callbacks(2).size());
		assertNotNull(GMPUtils.getInstance().billingService);
	}
}
