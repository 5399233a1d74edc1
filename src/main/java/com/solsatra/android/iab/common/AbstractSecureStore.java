package com.solsatra.android.iab.common;

/**
 * Only isReady must be implemented. The other methods return null or false unless overridden.
 */
public abstract class AbstractSecureStore {

    /**
     * The name of the key storage.
     */
    public String getName() {
        return null;
    }

    /**
     * Check if to keystore is ready to save or retrieve keys.
     * 
     * @return if the keystore is ready to use
     */
    public abstract boolean isReady();

    public String encode(String data, String token) {
        return null;
    }

    public String decode(String enc, String token) {
        return null;
    }

    public boolean isValid(String response) {
        return false;
    }
}
