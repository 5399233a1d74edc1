package com.solsatra.android.iab;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the native host of the billing code: the answers of nativeSendData (a table of the test's
 * own values; an entry it does not hold is a made-up name "k<op>_<index>"), the result callback
 * that the code calls by reflection, the config server on this machine, the public key of the
 * test's own key pair, and a device with the Play billing stand-in.
 */
@Implements(InAppBilling.class)
public class IabHost {
	/**
	 * answer adds under this list's lock because billing code may call it from its own threads.
	 */
	public static final List<Bundle> callbacks = new ArrayList<>();
	/**
	 * Keys are "op,index", e.g. "23,2".
	 */
	public static final Map<String, String> table = new HashMap<>();
	/** Play sku → the game's item id, the host's answer to op 11. */
	public static final Map<String, String> items = new HashMap<>();
	/**
	 * Made once per class load. Signatures made by sign(data, false) verify only against this
	 * pair's public half.
	 */
	public static final KeyPair keys = keyPair();
	/** The signature that the config server puts on its answers; the host accepts "ok" only. */
	public static volatile String serverSignature;
	/** The buy-intent creator that the config server names as the session. */
	public static volatile String session;
	/** How long each answer of nativeSendData takes, as the host's may. */
	public static volatile long answerMillis;
	private static HttpServer server;

	public static String key(int op, int index) {
		String value = table.get(op + "," + index);
		// A key not in the table gets a made-up name, e.g. key(0, 78) gives "k0_78".
		return value != null ? value : "k" + op + "_" + index;
	}

	public static String key(int index) {
		return key(0, index);
	}

	/** A fresh host: no calls yet, a config server that answers and is trusted, the catalog of two items. */
	public static void reset() throws Exception {
		callbacks.clear();
		table.clear();
		items.clear();
		serverSignature = "ok";
		answerMillis = 0;
		// By default buy intents must come from the app's own package.
		session = RuntimeEnvironment.getApplication().getPackageName();
		// The server is made once and kept across resets. Port 0 lets the system pick a free port,
		// and the URL below uses the port actually bound.
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", IabHost::serve);
			server.start();
		}
		// The code finds the result callback by reflection, as this class's method named by
		// (0,155).
		table.put("5,141", IabHost.class.getName());
		table.put("0,155", "answer");
		table.put("23,2", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		table.put("0,131", "Sig");
		// gems has its flags at "0" and vip at "1". item reads the table as it stands, so entries
		// for 78, 79 or 57 must be put before this line.
		table.put("12,3", "{\"items\":[" + item("gems", "0") + "," + item("vip", "1") + "]}");
		items.put("sku.gems", "gems");
		items.put("sku.vip", "vip");
		// The platform names that the code's reflective calls need, and the store's bundle keys.
		put("0,216", "android.content.Context", "0,218", "getSystemService", "0,219", "getRunningServices",
				"0,221", "getRunningAppProcesses", "0,223", "processName", "0,225", "getParcelable",
				"0,226", "getCreatorPackage", "0,228", "getIntentSender", "0,217", "android.app.Activity",
				"0,229", "startIntentSenderForResult", "0,1", InAppBillingServiceStandIn.DETAILS_LIST,
				"0,2", InAppBillingServiceStandIn.BUY_INTENT, "0,3", InAppBillingServiceStandIn.INAPP_PURCHASE_DATA,
				"0,4", InAppBillingServiceStandIn.INAPP_DATA_SIGNATURE,
				"0,5", InAppBillingServiceStandIn.INAPP_PURCHASE_ITEM_LIST,
				"0,6", InAppBillingServiceStandIn.INAPP_PURCHASE_DATA_LIST,
				"0,7", InAppBillingServiceStandIn.INAPP_DATA_SIGNATURE_LIST,
				"0,8", InAppBillingServiceStandIn.INAPP_CONTINUATION_TOKEN);
	}

	/** Table entries: pairs of "op,index" and the value. */
	public static void put(String... pairs) {
		for (int i = 0; i < pairs.length; i += 2)
			table.put(pairs[i], pairs[i + 1]);
	}

	/** A catalog item whose flags (0,78) and (0,79) are both the given value, bought as "sku.<id>". */
	static String item(String id, String flag) {
		// With no table entries for 78, 79 and 57, item("gems", "0") gives
		// {"entry_id":"gems","item":"gems","k0_78":"0","k0_79":"0","billing_methods":[{"type":"gp","k0_57":"sku.gems"}]}.
		return "{\"entry_id\":\"" + id + "\",\"item\":\"" + id + "\",\"" + key(78) + "\":\"" + flag + "\",\""
				+ key(79) + "\":\"" + flag + "\",\"billing_methods\":[{\"type\":\"gp\",\"" + key(57) + "\":\"sku." + id + "\"}]}";
	}

	/** Installs the Play Store with its billing service, the stand-in, on the device. */
	public static InAppBillingServiceStandIn installPlay() {
		Context app = RuntimeEnvironment.getApplication();
		ComponentName name = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
		// The code binds by this action, and the filter resolves it to the Play component above.
		shadowOf(app.getPackageManager()).addIntentFilterForService(name,
				new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
		InAppBillingServiceStandIn play = new InAppBillingServiceStandIn(app);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, play);
		return play;
	}

	/** The purchase's signature with the test's private key, or with another one when forged. */
	public static String sign(String data, boolean forged) throws Exception {
		// A forged signature uses a fresh pair, so it never verifies against keys.
		PrivateKey key = forged ? keyPair().getPrivate() : keys.getPrivate();
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(key);
		signature.update(data.getBytes());
		return Base64.getEncoder().encodeToString(signature.sign());
	}

	private static KeyPair keyPair() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			return generator.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The config server: the hash list, and the session (the package that must create buy intents). */
	private static void serve(HttpExchange exchange) throws java.io.IOException {
		String path = exchange.getRequestURI().getPath();
		// A path ending in key(136) gets the hash list, a JSON array of one 64-character string.
		// Every other path gets the session.
		String body = path.endsWith(key(136)) ? "[\"" + "0".repeat(64) + "\"]" : "{\"service\":\"" + session + "\"}";
		// key(131) is "Sig" after reset, the header that the code reads the signature from.
		exchange.getResponseHeaders().add(key(131), serverSignature);
		byte[] bytes = body.getBytes();
		// The length is given up front. Closing the body ends the exchange.
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The host's result callback (the code finds it through (5,141) and (0,155)). */
	public static Bundle answer(Bundle bundle) {
		synchronized (callbacks) {
			// The bundle is copied so that later changes by the caller do not alter the record.
			callbacks.add(new Bundle(bundle));
		}
		Bundle reply = new Bundle();
		// Only op 22 carries the server answer to judge. Other ops get an empty reply.
		if (bundle.getInt(key(12)) == 22) {
			// The server's answer is accepted (0) only with the signature that the host trusts.
			int verdict = "ok".equals(new String(bundle.getByteArray(key(119)))) ? 0 : 1;
			reply.putInt("R", verdict);
			reply.putInt(key(13), verdict);
		}
		return reply;
	}

	@Implementation
	protected static Bundle nativeSendData(Bundle bundle) {
		// A delay of 0 returns at once. Milliseconds times 1000000 gives nanoseconds.
		LockSupport.parkNanos(answerMillis * 1000000);
		Bundle reply = new Bundle();
		// Op 11 maps the sku sent under key(17) to the game's item id. An sku not in items answers
		// null.
		if (bundle.getInt("O") == 11)
			reply.putString("R", items.get(new String(bundle.getByteArray(key(17)))));
		else
			reply.putString("R", key(bundle.getInt("O"), bundle.getInt("I")));
		return reply;
	}

	/** Plays BillingSecurity's native gk: the public half of the test's key pair. */
	@Implements(BillingSecurity.class)
	public static class ShadowBillingSecurity {
		@Implementation
		protected static PublicKey gk(String encodedPublicKey) {
			// The encoded key is ignored, so purchases verify against the test's own pair.
			return keys.getPublic();
		}
	}
}
