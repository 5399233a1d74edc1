/*
 * Encrypts and decrypts strings with AES under a key derived by PBKDF2 from a password and a
 * 32-byte salt. The salt is generated once and kept Base64-encoded in a preference. Resource
 * strings are read as Base64 or AES text. Each encryption and decryption also records the plain
 * text in a ten-slot history chosen by a counter, and nextToken builds a three-character string
 * from digits taken out of a seed. The static getString path uses a shared instance built with the
 * no-argument constructor.
 */
package com.solsatra.android.iab.common;

import android.content.Context;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.iab.utils.SUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class StringEncrypter {
    private SecretKeySpec keySpec = null;
    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;
    private byte[] salt = null;
    private String password;
    /**
     * Slots 0–5 take seed positions 2–7 and slots 6–9 take positions 0, 1 and two-digit pairs; the
     * password-only constructor sets all ten to -1.
     */
    private int[] keyDigits = new int[10];
    private String history[] = new String[10];
    /**
     * Counts up on encrypt and down on decrypt, and selects the history slot each writes.
     */
    private int index = 0;
    private static StringEncrypter instance = null;

    public StringEncrypter() {
    };

    public StringEncrypter(String password) {
        this.password = password;
        keyDigits[0] = keyDigits[1] = keyDigits[2] = keyDigits[3] = keyDigits[4] = keyDigits[5] = -1;

        try {
            keySpec = new SecretKeySpec(deriveKey(this.password.toCharArray()), "AES");
            encryptCipher = Cipher.getInstance("AES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);
            decryptCipher = Cipher.getInstance("AES");
            decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
        } catch (Exception e) {
        }

        keyDigits[6] = keyDigits[7] = keyDigits[8] = keyDigits[9] = -1;
    }

    public StringEncrypter(String password, String seed) {

        this.password = password;

        // The seed needs at least 8 characters, each used one a decimal digit, or charAt/parseInt
        // throws out of the constructor; seed "12345678" gives 3,4,5,6,7,8 here and then 1,2,36,48
        // below.
        keyDigits[0] = Integer.parseInt(new String("" + seed.charAt(2)));
        keyDigits[1] = Integer.parseInt(new String("" + seed.charAt(3)));
        keyDigits[2] = Integer.parseInt(new String("" + seed.charAt(4)));
        keyDigits[3] = Integer.parseInt(new String("" + seed.charAt(5)));
        keyDigits[4] = Integer.parseInt(new String("" + seed.charAt(6)));
        keyDigits[5] = Integer.parseInt(new String("" + seed.charAt(7)));

        // A key or cipher failure is swallowed and leaves the ciphers null, so encrypt then
        // returns "" and decrypt returns null.
        try {
            keySpec = new SecretKeySpec(deriveKey(this.password.toCharArray()), "AES");
            encryptCipher = Cipher.getInstance("AES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);
            decryptCipher = Cipher.getInstance("AES");
            decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
        } catch (Exception e) {
        }

        keyDigits[6] = Integer.parseInt(new String("" + seed.charAt(0)));
        keyDigits[7] = Integer.parseInt(new String("" + seed.charAt(1)));
        keyDigits[8] = Integer.parseInt(new String("" + seed.charAt(2)) + new String("" + seed.charAt(5)));
        keyDigits[9] = Integer.parseInt(new String("" + seed.charAt(3)) + new String("" + seed.charAt(7)));

    }

    private byte[] deriveKey(char[] password) throws Exception {
        // The salt is loaded once per instance; on a fresh install it is 32 random bytes saved
        // Base64-encoded, so later instances derive the same key from the same password.
        if (salt == null) {
            try {
                SecureRandom random = new SecureRandom();
                String pref = SUtils.getPreferenceString(getString(R.string.IAB_C),
                        getString(R.string.IAB_B));
                if (TextUtils.isEmpty(pref)) {
                    salt = new byte[32];
                    random.nextBytes(salt);
                    pref = Base64.encode(salt);
                    SUtils.setPreference(getString(R.string.IAB_C),
                            pref, getString(R.string.IAB_B));
                } else {
                    salt = Base64.decode(pref);
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        // If the preference step failed the salt is still null, so this spec throws and the
        // constructor's catch leaves the ciphers unset; otherwise 1000 iterations produce a
        // 256-bit key.
        PBEKeySpec spec = new PBEKeySpec(password, salt, 1000, 256);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        return factory.generateSecret(spec).getEncoded();
    }
    
    static String decryptBase64(int resID){
        Context ctx = SUtils.getContext();
        String encrypted=(String) ctx.getString(resID);
        try{
        // Resource text is tried as Base64 first, and only when decoding throws is the raw text
        // run through the shared instance's decrypt cipher; if both fail the result is "".
        byte[] dec=Base64.decode(encrypted.getBytes());      
        return new String(dec);
        }catch (Exception e2) {
            try {
                // not Base64, try the AES cipher
                 byte[] enc = ctx.getString(resID).getBytes();
                 byte[] utf8 = instance.decryptCipher.doFinal(enc);
                 return new String(utf8);             
            }catch (Exception e) {
            }
        }
        return "";
    }
    
    public static String getString(int resID) {
        Context ctx = SUtils.getContext();

        if (instance == null) {
            instance = new StringEncrypter();
        }

        ctx.getString(resID);
        return decryptBase64(resID);
    }

    public final String nextToken() {
        // With index 8 and keyDigits[2] = 5, pos is 2, giving "5", then "3", then "4": "534". The
        // last two characters depend only on pos.
        int pos = index % 6;
        String s = new String("" + keyDigits[pos]);
        pos = (pos + 1) % 10;
        s += pos;
        pos = (pos + 1) % 8;
        s += pos;
        return new String(s);
    }

    public final String encrypt(String value) {
        try {
            // index rises before history[index - 1] is written, so the first encryption fills slot
            // 0; once index passes 10 the write throws and encrypt returns "" until decrypts bring
            // it back down.
            index++;
            byte[] utf8 = value.getBytes();
            byte[] enc = encryptCipher.doFinal(utf8);
            String res = Base64.encode(enc);
            history[index - 1] = new String(value);
            return res;
        } catch (Exception e) {
        }
        return "";
    }

    public final String decrypt(String value) {
        try {
            // index drops first and wraps to 10 at 0 or below, so a decrypt at index 1 writes slot
            // 9.
            index--;
            if (index <= 0)
                index = history.length;
            byte[] dec = Base64.decode(value);
            byte[] utf8 = decryptCipher.doFinal(dec);
            value = new String(utf8);
            history[index - 1] = new String(value);
            return value;
        } catch (Exception e) {
            // Any Base64 or cipher failure returns null, with index already decremented.
            return null;
        }
    }
}
