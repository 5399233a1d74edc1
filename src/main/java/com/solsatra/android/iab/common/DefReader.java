/*
 * A lazily created singleton that decrypts Base64 AES text with a key derived from a password. The
 * password is hashed with a digest named by a decoded string, and the first 16 hex characters of
 * the digest, taken as bytes, form a 16-byte AES key. Any decryption failure is printed and yields
 * null.
 */
package com.solsatra.android.iab.common;

import com.solsatra.android.iab.InAppBilling;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DefReader {
    private static DefReader instance = null;

    public static DefReader getInstance() {
        if (instance == null) {
            instance = new DefReader();
        }
        return instance;
    }

    private static String hashToHex16(String input) {
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest mDigest = MessageDigest.getInstance(InAppBilling.decodeString(0, 140));
            mDigest.reset();
            mDigest.update(input.getBytes("UTF-8"));
            byte[] digest = mDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 before formatting and dropping the first character gives two hex
                // digits per byte, e.g. 0x0a becomes "10a" and then "0a".
                hexString.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
            }
        } catch (Exception e) {
        }
        // If the digest failed, the buffer is empty and substring throws; decryptAes catches this
        // and returns null.
        String toRet=hexString.toString().substring(0, 16);        
        return toRet;
    }

    public final String decryptAes(String base64Ciphertext, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(hashToHex16(password).getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypted = cipher.doFinal(Base64.decode(base64Ciphertext));
            return new String(decrypted);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
