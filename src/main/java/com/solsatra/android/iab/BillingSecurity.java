package com.solsatra.android.iab;

import android.text.TextUtils;

import com.solsatra.android.iab.common.Base64;
import com.solsatra.android.iab.common.ServiceException;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;

/**
 * Signature checks for purchase data.
 */
class BillingSecurity {
    /**
     * Verifies that the data was signed with the given signature.
     * @param key the public key to use for verifying.
     * @param signedData the signed JSON string (signed, not encrypted)
     * @param signature the Base64-encoded signature for the data
     */
	
    public static boolean v(PublicKey key, String signedData, 
                String signature) {

        // Any failure maps to false, so callers cannot tell a bad signature apart from a missing
        // algorithm or a bad key.
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // Uses the platform default charset, so the signer must have signed the same byte
            // encoding.
            sig.update(signedData.getBytes());
            if (!sig.verify(Base64.decode(signature))) {
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            return false;
        } catch (InvalidKeyException e) {
            return false;
        } catch (SignatureException e) {
            return false;
        } catch (ServiceException e) {
            return false;
        }
    }
    
    /**
     * Verifies the signed data and returns the purchase, or null if it
     * cannot be verified or parsed.
     */
    public static PurchaseInfo vp(String signedData, String signature) {
    	// Null data or an empty signature returns null before any key is loaded.
    	if (signedData == null) {
    		return null;
    	}
    	
    	if(TextUtils.isEmpty(signature))
	    {
	    	return null;
	    }
	    else
	    {
	        // The public key comes from native code on every call and is not cached here.
	        PublicKey publicKey = gk(InAppBilling.gk());
	        if(!v(publicKey, signedData, signature))
	        {
	        	return null;
	        }
	        try
	    	{
	    		// The PurchaseInfo is built only after the signature verifies. A JSON parse
	    		// failure also returns null.
	    		return new PurchaseInfo(signedData, signature);
	    	} 
	    	catch (JSONException ex) { return null;}
	    }
    }
    
    /**
     * Generates a PublicKey instance from the given key specification.
     *
     * @param keyFactory the key factory to use
     * @param keySpec the X.509 key specification
     * @throws IllegalArgumentException if keySpec is invalid
     */
    public static PublicKey createPublicKey(KeyFactory keyFactory, X509EncodedKeySpec keySpec) 
    {
        // Turns the checked InvalidKeySpecException into an unchecked IllegalArgumentException
        // that keeps the original cause.
        try {
            return keyFactory.generatePublic(keySpec);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        }
    }
    
    /**
     * Native methods
     */
    
    public static native int bq(PublicKey key, String signedData, String signature);
	
	public static native PublicKey gk(String encodedPublicKey);
	
	public static native long gn();
	
	public static native boolean in(long address);
	
	public static native void rn(long address);
}
