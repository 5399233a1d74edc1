package com.solsatra.android.iab;

/**
 * Struct for the result we got via CallBack
 */
public final class GMPResult {

    /**
     * @param response the response code that comes from the result
     * @param message just the error message, if any
     */
    public GMPResult(int response, String message) {
        // A blank message is replaced by the shared response description. Otherwise that
        // description is appended in parentheses.
        responseCode = response;
        if (message == null || message.trim().length() == 0) {
            message = GMPUtils.getInstance().getResponseDesc();
        } else {
            message += " (response: " + GMPUtils.getInstance().getResponseDesc() + ")";
        }
        this.message = message;
    }

    /**
     * @return true if the response code is OK, false otherwise
     */
    public final boolean isSuccess() {
        // Only code 0 counts as success.
        return responseCode == 0;
    }

    /**
     * @return a string representation of this object to be used for debugging
     */
    public final String toString() {
        return "GMPResult: " + message;
    }

    int responseCode;
    String message;
}
