/*
 * Lazily created shared instance that decrypts Base64 AES text. The key is the first 16 hex
 * characters of the SHA-256 digest of a passphrase, used as 16 key bytes.
 */
package com.solsatra.android.GLUtils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DefReader
{
    private static DefReader instance;

    public static DefReader getInstance()
    {
        if (instance == null)
        {
            instance = new DefReader();
        }
        return instance;
    }

    // First 16 hex digits of the SHA-256 hash of the input, used as the AES key.
    private static String hf16(String input)
    {
        StringBuffer hex = new StringBuffer();
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            digest.update(input.getBytes("UTF-8"));
            byte[] hash = digest.digest();
            for (int i = 0; i < hash.length; i++)
            {
                // Adding 256 before formatting and then dropping the first character keeps a
                // leading zero. For example, byte 0x0A becomes "10a" and then "0a".
                hex.append(Integer.toString(256 + (hash[i] & 0xFF), 16).substring(1));
            }
        }
        catch (Exception e)
        {
        }
        // If hashing fails, hex is too short and substring throws. decryptAes catches that and
        // returns null.
        return hex.toString().substring(0, 16);
    }

    /**
     * Returns null on any failure, such as malformed Base64, a wrong key or bad padding. The
     * plaintext is decoded with the platform default charset.
     */
    public final String decryptAes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(hf16(key).getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, keySpec);
            byte[] decrypted = cipher.doFinal(Base64.decode(encoded, Base64.DEFAULT));
            return new String(decrypted);
        }
        catch (Exception e)
        {
        }
        return null;
    }
}
