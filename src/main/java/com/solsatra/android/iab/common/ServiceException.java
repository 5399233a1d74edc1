/*
 * Checked exception that carries an optional message and no other data.
 */
package com.solsatra.android.iab.common;

public final class ServiceException extends Exception {

    public ServiceException() {
    }

    public ServiceException(String message) {
        super(message);
    }
}
