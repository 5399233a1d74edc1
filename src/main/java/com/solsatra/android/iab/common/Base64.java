package com.solsatra.android.iab.common;

/**
 * Base64 for the billing code, on the platform's coder: decoding fails with a ServiceException,
 * encoding writes one line.
 */
public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String data) throws ServiceException {
        return decode(data.getBytes());
    }

    public static byte[] decode(byte[] data) throws ServiceException {
        try {
            // DEFAULT accepts line breaks and padding. Malformed input raises
            // IllegalArgumentException, rethrown as ServiceException with the same message.
            return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new ServiceException(e.getMessage());
        }
    }

    public static String encode(byte[] data) {
        // NO_WRAP: no line breaks at all, not even a trailing newline.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
