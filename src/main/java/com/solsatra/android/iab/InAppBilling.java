/*
 * Bridges a Bundle-based request protocol and a native library through one shared instance.
 * getData reads an integer request code and copies that request's strings into static fields. It
 * starts background tasks for some codes and returns the bundle that processRequest fills on the
 * caller's thread. Key names, URLs and reflected member names all come from decodeString, which
 * asks nativeSendData for a table entry. handleRequest, checkPurchases and the preference helpers
 * share the static fields mode, status, itemToken, itemSku and pendingState, and the instance
 * fields helper, serverInfo, salt and hashes.
 */
package com.solsatra.android.iab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.iab.common.DefReader;
import com.solsatra.android.iab.common.StringEncrypter;
import com.solsatra.android.iab.utils.SUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance creates the only instance. Request arguments reach later work through static fields
 * that getData writes before starting each task.
 */
public class InAppBilling{
	private static InAppBilling instance;
	private static String publicKey;
	/**
	 * Restored from encrypted preferences. In request 2 of handleRequest, the values 1, 2, 3, 5
	 * and 6 make the helper receive event 3.
	 */
	private static int pendingState;
	
	static String lastToken;
	static String orderId;
	private ServerInfo serverInfo;
	private PluginBillingHandler helper;
	private String salt;
	private String accountId;
	/**
	 * Starts at -1 from the static block. getData posts DefaultRequestTask only while it is still
	 * -1, and handleRequest uses 0, 1 and 2 to pick a helper event.
	 */
	public static int mode;
	static String itemToken;
	static String itemSku;
	static String secondaryKey;
	static String storedValueF;
	/**
	 * Salted SHA-256 digests that checkPurchases compares against. While this list is empty,
	 * checkPurchases calls sendPendingRequest instead of comparing.
	 */
	ArrayList<String> hashes;
	/**
	 * Starts at -1. checkPurchases sets it to 3 on a hash match, an empty hash list, an empty
	 * query result or any exception; otherwise it is left equal to mode.
	 */
	public static int status;
	/**
	 * Set to true just before sendPendingRequest starts a request, so a second call does not start
	 * another while this one is in flight.
	 */
	public boolean requesting = false;
	private static boolean initialized;
	public native static void nativeInit(Context context);
	public native static Bundle nativeSendData(Bundle bundle);

	static {
		InAppBilling.mode = -1;
		InAppBilling.status = -1;
	}

	public InAppBilling() {
		hashes = new ArrayList<String>();
		salt = null;
		accountId = null;
	}

	/**
	 * Fills the reply for request codes 8, 9 and 13 under the key from decodeString(0, 13); any
	 * other code returns the bundle unchanged. Code 8 stores the helper's name bytes, or an empty
	 * byte array when there is no helper or the name is null.
	 */
	private Bundle processRequest(final int n, final Bundle bundle) {
		if (n == 8) {
			final byte[] array = new String().getBytes();
			if (this.helper != null) {
				final String name = this.helper.getName();
				if (name != null) {
					bundle.putByteArray(decodeString(0, 13), name.getBytes());
					return bundle;
				}
			}
			bundle.putByteArray(decodeString(0, 13), array);
		} else if (n == 9) {
			final byte[] array2 = new String().getBytes();
			// Appends a fixed suffix to the default locale; for example, a locale printing as
			// en_US gives "en_US@currency=".
			final String string = Locale.getDefault().toString() + "@currency=";
			if (string != null) {
				bundle.putByteArray(decodeString(0, 13), string.getBytes());
			}
			else {
				bundle.putByteArray(decodeString(0, 13), array2);
			}
		}
		else if (n == 13) {
			// Passed as the flags argument to both reflective queries below.
			int i = 0;
			try {
				String nameList = "";
				// Matches activities declared as launcher entry points.
				final Intent intent = new Intent("android.intent.action.MAIN", (Uri) null).addCategory("android.intent.category.LAUNCHER");
				// The result starts at 0 and becomes 1 if any check below hits or any exception is
				// thrown.
				bundle.putInt(decodeString(0, 13), 0);
				// A comma-separated list of names, compared against both query results.
				nameList = decodeString(0, 233);
				final List list = new ArrayList();

				final Class<?> clazz = Class.forName(decodeString(0, 216));
				Method method = clazz.getMethod(decodeString(0, 234));

                // The method found by name is invoked on the activity context, and the class of
                // its result supplies the two list methods.
                final Object invoked = method.invoke(InAppBillingPlugin.getActivityContext());
                final Class<?> invokedClass = invoked.getClass();
                final List list2 = (List)invokedClass.getMethod(decodeString(0, 235), Integer.TYPE).invoke(invoked, i);
                final List list3 = (List)invokedClass.getMethod(decodeString(0, 236), Intent.class, Integer.TYPE).invoke(invoked, intent, i);

                Class<?> infoClass = null;
                Field field = null;
                Field field2 = null;

                // An empty launcher query counts as a hit, the same as a name match.
                if (list3.size() == 0) {
                    bundle.putInt(decodeString(0, 13), 1);
                }
                else {
                    final Iterator iterator2 = list3.iterator();
                    while (iterator2.hasNext()) {
                        final Object object = iterator2.next();
                        // The field is looked up on the first element only and reused for the
                        // rest, so every element is assumed to share that class.
                        if (infoClass == null) {
                            field = object.getClass().getField(decodeString(0, 231));
                        }
                        final Object value = field.get(object);
                        if (field2 == null) {
                            infoClass = value.getClass();
                            field2 = infoClass.getField(decodeString(0, 232));
                        }
                        String openServer = (String)field2.get(value);
                        final String[] split = nameList.split(",");
                        for (int length = split.length, j = 0; j < length; ++j) {
                            final String entry = split[j];
                            // This is a substring test: an entry "abc" matches any value
                            // containing "abc".
                            if (openServer.contains(entry)) {
                                bundle.putInt(decodeString(0, 13), 1);
                            }
                        }
                    }
                }

                // Collects one string field from every element of the second query into list.
                final Iterator iterator3 = list2.iterator();
                Class<?> appClass = null;
                Field field3 = null;
                while (iterator3.hasNext()) {
                    final Object object2 = iterator3.next();
                    if (appClass == null) {
                        appClass = object2.getClass();
                        field3 = appClass.getField(decodeString(0, 230));
                    }
                    final String name = (String)field3.get(object2);
                    list.add(name);
                }
                // An empty list also sets 1.
                if (list.isEmpty()) {
                    bundle.putInt(decodeString(0, 13), 1);
                }
                final String[] split2 = nameList.split(",");
                for (int length2 = split2.length, k = 0; k < length2; ++k) {
                    final String entry = split2[k];
                    // This is an exact match, unlike the substring test on the launcher results.
                    if (list.contains(entry)) {
                        bundle.putInt(decodeString(0, 13), 1);
                    }
                }
            }
            catch (Exception ex) {
                bundle.putInt(decodeString(0, 13), 1);
            }
        }
        return bundle;
    }

    /**
     * Sends opCode under "O" and iArg under "I" to native code and returns the "R" string of the
     * reply. If the native side returns no bundle, the result is null.
     */
    public static String decodeString(final int opCode, final int iArg) {
        final Bundle bundle = new Bundle();
        bundle.putInt("O", opCode);
        bundle.putInt("I", iArg);
        final Bundle result = nativeSendData(bundle);
        if (result != null) {
            return result.getString("R");
        }
        return null;
    }

    /** The same table lookup as decodeString, under the name that the billing tasks call. */
    public static String getString(final int opCode, final int iArg) {
        return decodeString(opCode, iArg);
    }
	
	/**
	 * Runs one request code while holding the instance lock, so tasks started from getData do not
	 * overlap. It returns true for codes 1, 2, 3, 7, 10, 11 and 12 and false for any other code.
	 */
	final boolean handleRequest(final int n) {
		synchronized (this) {
			if (n == 2) {
				try {
					if (this.helper == null) {
						this.helper = new GMPHelper(this.serverInfo);
					}
					// With no pending item, mode 1 sends event 2. Otherwise, status 3 or mode 2
					// sends event 1. Mode 0 with status not 3 calls isValid. For example, status 5
					// with mode -1 sends nothing and still returns true.
					if (!isPending()) {
						this.serverInfo.isValid(InAppBilling.itemToken);
						this.checkPurchases();
						if (InAppBilling.status == 3 || InAppBilling.mode != 0) {
							if (InAppBilling.mode == 1) {
								this.helper.onEvent(2, InAppBilling.itemToken);
								return true;
							}
							if (InAppBilling.status == 3 || InAppBilling.mode == 2) {
								this.helper.onEvent(1, InAppBilling.itemToken);
								return true;
							}
						}
						else {
							this.helper.isValid(InAppBilling.itemToken);
						}
						return true;
					}
					// Restores a pending item. The first field of the decrypted flag, split on the
					// IAB_D separator, becomes a boolean; a decryption failure or a null value
					// counts as false.
					final StringEncrypter stringEncrypter = new StringEncrypter(StringEncrypter.getString(R.string.IAB_A), StringEncrypter.getString(R.string.IAB_Q));
					final String preferenceString = SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_E), StringEncrypter.getString(R.string.IAB_B));
					Boolean value;
					try {
						value = new Boolean(stringEncrypter.decrypt(preferenceString).split(StringEncrypter.getString(R.string.IAB_D))[0]);
					}
					catch (Exception ex) {
						value = new Boolean(false);
					}
					if (value) {
						InAppBilling.itemSku = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_F), StringEncrypter.getString(R.string.IAB_B)));
						InAppBilling.itemToken = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_G), StringEncrypter.getString(R.string.IAB_B)));
						InAppBilling.secondaryKey = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_H), StringEncrypter.getString(R.string.IAB_B)));
						InAppBilling.storedValueF = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_I), StringEncrypter.getString(R.string.IAB_B)));
						// A non-numeric value throws here and the outer catch swallows it. The
						// later fields stay unset and event 3 is skipped.
						InAppBilling.pendingState = Integer.parseInt(stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_L), StringEncrypter.getString(R.string.IAB_B))));
						stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_N), StringEncrypter.getString(R.string.IAB_B)));
						getInstance().serverInfo.isValid(InAppBilling.itemToken);
					}
					if (InAppBilling.pendingState == 1 || InAppBilling.pendingState == 2 || InAppBilling.pendingState == 5 || InAppBilling.pendingState == 3 || InAppBilling.pendingState == 6) {
						this.helper.onEvent(3, InAppBilling.itemToken);
					}
				}
				catch (Exception ex2) {}
				return true;
			}
			// The helper is given whatever serverInfo holds, which getData code 0 or request 7
			// sets.
			if (n == 1) {
				try {
					if (this.helper == null) {
						this.helper = new GMPHelper(this.serverInfo);
					}
				}
				catch (Exception ex3) {}
				return true;
			}
			// Passes the orderId stored by getData code 3 to the helper built by an earlier
			// request.
			if (n == 3) {
				this.helper.onDataReceived(InAppBilling.orderId);
				return true;
			}
			// Creates serverInfo and the helper when missing, so it can run before any other code
			// has set them up.
			if (n == 7) {
				if (this.serverInfo == null) {
					this.serverInfo = new ServerInfo();
				}
				if (this.helper == null) {
					this.helper = new GMPHelper(this.serverInfo);
				}
				this.helper.isSupported();
				return true;
			}
			// Codes 10, 11 and 12 do nothing while there is no helper.
			if (n == 10) {
				if (this.helper != null) {
					this.helper.onMessage(InAppBilling.itemSku);
				}
				return true;
			}
			if (n == 11) {
				if (this.helper != null) {
					this.helper.setName(InAppBilling.itemToken);
				}
				return true;
			}
			if (n == 12) {
				if (this.helper != null) {
					this.helper.onStop();
				}
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Sends s and s2 as bytes under keys from the native table. A null s is left out, but a null
	 * s2 returns an empty string before any native call; a null reply gives null.
	 */
	public static String sendRequest(final int opCode, final String s, final int iArg, final String s2) {
		final Bundle bundle = new Bundle();
		bundle.putInt("O", opCode);
		bundle.putInt("I", iArg);
		if (s != null) {
			bundle.putByteArray(decodeString(0, 38), s.getBytes());
		}
		if (s2 == null) {
			return "";
		}
		bundle.putByteArray(decodeString(0, 17), s2.getBytes());
		final Bundle result = nativeSendData(bundle);
		if (result != null) {
			return result.getString("R");
		}
		return null;
	}

	/**
	 * Like sendRequest but with three strings and no "I" entry. A null s2 or s3 returns an empty
	 * string before the native call.
	 */
	public static String sendRequestWithData(final int opCode, final String s, final String s2, final String s3) {
		final Bundle bundle = new Bundle();
		bundle.putInt("O", opCode);
		if (s != null) {
			bundle.putByteArray(decodeString(0, 38), s.getBytes());
		}
		if (s2 == null) {
			return "";
		}
		bundle.putByteArray(decodeString(0, 37), s2.getBytes());
		if (s3 == null) {
			return "";
		}
		bundle.putByteArray(decodeString(0, 17), s3.getBytes());
		final Bundle result = nativeSendData(bundle);
		if (result != null) {
			return result.getString("R");
		}
		return null;
	}

	/**
	 * Returns null when the application id is empty or the JSON fails. JSONObject.put with a null
	 * value removes the name, so accountId must be set first, as sendPendingRequest does.
	 */
	private String buildPayload() {
		final JSONObject jo = new JSONObject();
		try {
			String applicationId = decodeString(19, 2);
			if (!TextUtils.isEmpty(applicationId)) {
				jo.put(decodeString(0, 127), applicationId);
				jo.put(decodeString(0, 128), decodeString(20, 3));
				jo.put(decodeString(0, 129), decodeString(21, 4));
				jo.put(decodeString(0, 130), accountId);
				return jo.toString();
			}
		} catch (JSONException e) {
			return null;
		}
		return null;
	}

	/**
	 * Sends the integers under "L" and "S" beside "O", with an optional string, and returns the
	 * reply's "R" string.
	 */
	public static String sendRequestRaw(final int opCode, final int left, final int separator, final String stringArg) {
		final Bundle bundle = new Bundle();
		bundle.putInt("O", opCode);
		bundle.putInt("L", left);
		bundle.putInt("S", separator);
		if (stringArg != null) {
			bundle.putByteArray(decodeString(0, 37), stringArg.getBytes());
		}
		final Bundle result = nativeSendData(bundle);
		if (result != null) {
			return result.getString("R");
		}
		return null;
	}
	
	/**
	 * Resets the stored item. The flag entry gets the IAB_S resource string and three string
	 * entries get IAB_AV. IAB_I becomes "true", IAB_L becomes 0, and IAB_J and IAB_O become
	 * "false". It reads SUtils.getContext, so init must have run first.
	 */
	public static void clear() {
		final Boolean obj = new Boolean(false);
		final Boolean obj2 = new Boolean(true);
		SUtils.setPreference(StringEncrypter.getString(R.string.IAB_E), (SUtils.getContext()).getString(R.string.IAB_S), StringEncrypter.getString(R.string.IAB_B));
		SUtils.setPreference(StringEncrypter.getString(R.string.IAB_F), (SUtils.getContext()).getString(R.string.IAB_AV), StringEncrypter.getString(R.string.IAB_B));
		SUtils.setPreference(StringEncrypter.getString(R.string.IAB_G), (SUtils.getContext()).getString(R.string.IAB_AV), StringEncrypter.getString(R.string.IAB_B));
		SUtils.setPreference(StringEncrypter.getString(R.string.IAB_H), (SUtils.getContext()).getString(R.string.IAB_AV), StringEncrypter.getString(R.string.IAB_B));
		SUtils.setPreference(StringEncrypter.getString(R.string.IAB_I), obj2.toString(), StringEncrypter.getString(R.string.IAB_B));
		SUtils.setPreference(StringEncrypter.getString(R.string.IAB_L), 0, StringEncrypter.getString(R.string.IAB_B));
		SUtils.setPreference(StringEncrypter.getString(R.string.IAB_J), obj.toString(), StringEncrypter.getString(R.string.IAB_B));
		SUtils.setPreference(StringEncrypter.getString(R.string.IAB_O), obj.toString(), StringEncrypter.getString(R.string.IAB_B));
	}
	
	/**
	 * Fetches the server URL and account id from native code, then builds the payload. If the
	 * payload or URL is empty, it retries on a new DelayedRequestSender thread. Otherwise it sends
	 * the payload to the URL plus a native suffix, and ItemListResponseHandler gets the reply.
	 */
	final void sendPendingRequest() {
		String royaltyURL = decodeString(23, 2);
		this.accountId = decodeString(18, 1);
		String payload = buildPayload();
		if (!TextUtils.isEmpty(payload) && !TextUtils.isEmpty(royaltyURL)) {
			String url = royaltyURL + decodeString(0, 136);
			// Skips sending when hashes are already loaded or a request is already in flight.
			if (this.hashes.isEmpty() && !this.requesting) {
				this.requesting = true;
				IABRequestHandler.getInstance().sendRequest(url, null, payload, new ItemListResponseHandler(this, this.accountId));
			}
		} else {
			new Thread(new DelayedRequestSender(this)).start();
		}
	}

	/**
	 * Entry point for callers. Code 0 prepares salt and serverInfo. Codes 1, 2, 3, 7, 10, 11 and
	 * 12 start a RequestTask thread. processRequest builds the reply without waiting for those
	 * threads.
	 */
	public static Bundle getData(final Bundle bundle) {
		final InAppBilling instance = getInstance();
		int intArg = 0;
		// Bundle.getInt returns 0 for a missing key, so a bundle without a code is handled as code
		// 0.
		intArg = bundle.getInt(InAppBilling.decodeString(0, 12));
		if (intArg == 2 || intArg == 11) {
			InAppBilling.itemToken = bundle.getString(InAppBilling.decodeString(0, 17));
			// The value read here is discarded.
			bundle.getString(InAppBilling.decodeString(0, 23));
		}
		if (intArg == 10) {
			InAppBilling.itemSku = bundle.getString(InAppBilling.decodeString(0, 25));
		}
		if (intArg == 3) {
			InAppBilling.orderId = bundle.getString(InAppBilling.decodeString(0, 27));
			InAppBilling.lastToken = bundle.getString(InAppBilling.decodeString(0, 17));
		}
		if (intArg == 0) {
			final InAppBilling initInstance = getInstance();
			new Thread(new ShortDelayRequestSender(initInstance)).start();
			initInstance.salt = InAppBilling.decodeString(0, 138);
			if (initInstance.serverInfo == null) {
				initInstance.serverInfo = new ServerInfo();
			}
			// The default task is posted to the UI thread only while mode still has its initial
			// value of -1.
			if (InAppBilling.mode == -1) {
				InAppBillingPlugin.getActivityContext().runOnUiThread(new DefaultRequestTask(initInstance));
			}
		}
		if (intArg == 2 || intArg == 1 || intArg == 7 || intArg == 3 || intArg == 10 || intArg == 11 || intArg == 12) {
			new Thread(new RequestTask(instance, intArg)).start();
		}
		final Bundle data = instance.processRequest(intArg, bundle);
		return data;
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static InAppBilling getInstance() {
		if (InAppBilling.instance == null) {
			InAppBilling.instance = new InAppBilling();
		}
		return InAppBilling.instance;
	}

	/**
	 * Decrypts the embedded ciphertext once with DefReader and caches the result. If decryption
	 * yields null, the embedded base64 constant is cached instead.
	 */
	public static String gk() {
		if (publicKey == null) {
			publicKey = DefReader.getInstance().decryptAes(
					"8bsLWZMak18hlEdHkPLAYo6xzIjcGD76uBz+MYVzK69WWjxF7hK8noMuHjeVGJNWb2MH9pZy/9nVPQhY6DAAQiJD1nrKwn6FSLxrRsVDthAC3rVm4VWdFSYXuIoFjsceMJj7PJgkAsuAjYHk7fk0Lj0QzRwAIb+9iciFES7ZnkCrHMu2VDuHdQaejBH9o5/oukLHYCCF3UV9ea+kbqvCKgvYYMPyRQ4GEUieV3IU4LjdYajBryTo+gbRHStqW+7ERbFniKWnOJXfCWgsIE68r8Ti/T7mIUziQ82pTdUje3OAeuU+FasOPy15f6u//ivc4yfFEF22PnlSkZP7oVSXBc+FXENF4mQZRNc2HkWpCF498k4j/SNJApzVRXVzGEOv4VsZ+OB4ID10KXkTuqQ0SrFftKKRxWhBCJjDHgMSx85E53AmOw1UI1D0LDlcLBWANgIbawG7R0r5uT7RykAT8gabBuFhdZR4T9R9ZY9aJBIQDD4SRN8cx8/Qo1CI6bWzjZcz7gNqD2eb9XzMW06PgA==",
					"MVHM");
		}
		if (publicKey == null) {
			publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0apk+aD46nv4t2utni2rYmToO0pFHM9UlqohWyCvaYQo18ElxTRyPLN5cHpyypZltSPNx+QnlZYV9aM/CVoKgTH58djTrnIok8YABn1tz89nHR9wsP5Akz5js3E2AaiJLWm/HsAuERH3pLg/oHoWTBBr0+iXuWUGeLH0KATN/6STKLNZLpdXyHXyQayUzFdSuYKOOnxHVJX79ty5kluCqRlSpfHHOd93lKi6L8+p92RB9pwcXeEjjHfAw7EGzdS7slkE1na/L75TcoBNhQxG9RdvZfnXfWnHJ07n+051qlVwF7FXgbpHrnOpC9uJOFjrSJa+VM25pQfymmzoR6LEDwIDAQAB";
		}
		return publicKey;
	}
	
    /**
     * Stores the context on every call. The initialized flag is read and set only within this
     * method.
     */
    public static void init(final Context context) {
        SUtils.setContext(context);
        if (InAppBilling.initialized) {
            return;
        }
        InAppBilling.initialized = true;
    }
	
	public final PluginBillingHandler getHelper() {
		return this.helper;
	}
	
    /**
     * Decrypts the flag preference with the IAB_A and IAB_R strings and reads its first
     * IAB_D-separated field as a boolean. Any failure gives false, and then handleRequest runs the
     * purchase check.
     */
    private static boolean isPending() {
        boolean booleanValue = false;
        try {
            booleanValue = new Boolean(new StringEncrypter(StringEncrypter.getString(R.string.IAB_A), StringEncrypter.getString(R.string.IAB_R)).decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_E), StringEncrypter.getString(R.string.IAB_B))).split(StringEncrypter.getString(R.string.IAB_D))[0]);
        }
        catch (Exception ex) {}
        return booleanValue;
    }
	
    /**
     * Restores the same five values as request 2 of handleRequest. getInstance().serverInfo must
     * already be set, as getData code 0 does.
     */
    private static void load() {
        final StringEncrypter stringEncrypter = new StringEncrypter(StringEncrypter.getString(R.string.IAB_A), StringEncrypter.getString(R.string.IAB_Q));
        final String preferenceString = SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_E), StringEncrypter.getString(R.string.IAB_B));
        Boolean value;
        try {
            value = new Boolean(stringEncrypter.decrypt(preferenceString).split(StringEncrypter.getString(R.string.IAB_D))[0]);
        }
        catch (Exception ex) {
            value = new Boolean(false);
        }
        if (value) {
            InAppBilling.itemSku = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_F), StringEncrypter.getString(R.string.IAB_B)));
            InAppBilling.itemToken = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_G), StringEncrypter.getString(R.string.IAB_B)));
            InAppBilling.secondaryKey = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_H), StringEncrypter.getString(R.string.IAB_B)));
            InAppBilling.storedValueF = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_I), StringEncrypter.getString(R.string.IAB_B)));
            InAppBilling.pendingState = Integer.parseInt(stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_L), StringEncrypter.getString(R.string.IAB_B))));
            stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_N), StringEncrypter.getString(R.string.IAB_B)));
            getInstance().serverInfo.isValid(InAppBilling.itemToken);
        }
    }
	
    /**
     * Joins itemToken, "false" and n with the IAB_D separator, encrypts the result with the IAB_A
     * and IAB_R strings and stores it under the flag key. For example, token "t1" and n 2 give
     * "t1", separator, "false", separator, "2" before encryption.
     */
    public static void saveLastItem(final int n) {
        final StringEncrypter stringEncrypter = new StringEncrypter(StringEncrypter.getString(R.string.IAB_A), StringEncrypter.getString(R.string.IAB_R));
        final String trueValue = new Boolean(true).toString();
        final String falseValue = new Boolean(false).toString();
        new StringBuilder().append(falseValue).append(StringEncrypter.getString(R.string.IAB_D)).append(stringEncrypter.nextToken()).append(StringEncrypter.getString(R.string.IAB_D)).append(trueValue);
        final String pendingValue = new Boolean(false).toString();
        new StringBuilder().append(pendingValue).append(StringEncrypter.getString(R.string.IAB_D)).append(stringEncrypter.nextToken()).append(StringEncrypter.getString(R.string.IAB_D)).append(falseValue);
        final String value = InAppBilling.itemToken + StringEncrypter.getString(R.string.IAB_D) + pendingValue + StringEncrypter.getString(R.string.IAB_D) + n;
        new StringBuilder().append(trueValue).append(StringEncrypter.getString(R.string.IAB_D)).append(stringEncrypter.nextToken()).append(StringEncrypter.getString(R.string.IAB_D)).append(trueValue);
        SUtils.setPreference(StringEncrypter.getString(R.string.IAB_E), stringEncrypter.encrypt(value), StringEncrypter.getString(R.string.IAB_B));
    }
	
	/**
	 * With no hashes, it requests them and sets status to 3. Otherwise status starts at mode and
	 * becomes 3 when the SHA-256 of any reflected value plus salt is in hashes.
	 */
	public final void checkPurchases() {
		if (this.hashes.isEmpty()) {
			this.sendPendingRequest();
			InAppBilling.status = 3;
			return;
		}
		try {
			InAppBilling.status = InAppBilling.mode;

			final Class<?> clazz = Class.forName(decodeString(0, 216));
			final Method method = clazz.getMethod(decodeString(0, 218), String.class);
			final Object invoked = method.invoke(InAppBillingPlugin.getActivityContext(), "activity");
			final Class<?> invokedClass = invoked.getClass();
			final List list = (List) invokedClass.getMethod(decodeString(0, 219), int.class).invoke(invoked, Integer.MAX_VALUE);

			// On API 25 and lower, the first query is checked, and a null or empty result sets 3
			// at once.
			if (Build.VERSION.SDK_INT <= 25) {
				if (list == null || list.isEmpty()) {
					InAppBilling.status = 3;
					return;
				}
				// The field is taken from the first element and the method from the first value;
				// both are reused for every later element.
				final Field field = list.get(0).getClass().getField(decodeString(0, 222));
				final Iterator iterator2 = list.iterator();
				Class<?> valueClass = null;
				Method method3 = null;
				while (iterator2.hasNext()) {
					final Object value = field.get(iterator2.next());
					if (valueClass == null) {
						valueClass = value.getClass();
						method3 = valueClass.getMethod(decodeString(0, 220));
					}
					final IABRequestHandler instance = IABRequestHandler.getInstance();
					final StringBuilder append = new StringBuilder().append(method3.invoke(value));
					final String salt = this.salt;
					// For example, a value "a" with salt "s" hashes the string "as".
					final String sha256 = instance.SHA256(append.append(salt).toString());
					if (hashes.contains(sha256)) {
						InAppBilling.status = 3;
						return;
					}
				}
			}

			// Runs when the first check found no match, on every API level. Any exception from
			// this query is caught below and sets status to 3.
			final Method method4 = invokedClass.getMethod(decodeString(0, 221));
			list.clear();
			final List list3 = (List) method4.invoke(invoked);
			// A non-empty result leaves status equal to mode unless a hash matches; a null or
			// empty result sets 3.
			if (list3 != null && !list3.isEmpty()) {
				final Field field2 = list3.get(0).getClass().getField(decodeString(0, 223));
				for (final Object next : list3) {
					final IABRequestHandler instance = IABRequestHandler.getInstance();
					final StringBuilder append = new StringBuilder().append(field2.get(next));
					final String salt = this.salt;
					final String hash = instance.SHA256(append.append(salt).toString());
					if (hashes.contains(hash)) {
						InAppBilling.status = 3;
						break;
					}
				}
				return;
			}
			InAppBilling.status = 3;
        }
        catch (Exception ex) {
            InAppBilling.status = 3;
        }
    }
	
}
