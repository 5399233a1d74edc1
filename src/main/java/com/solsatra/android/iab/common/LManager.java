/*
 * Builds a StringEncrypter whose password is "MVHM" followed by the value from Device.getHDIDFV,
 * creating the shared static Device on first use.
 */
package com.solsatra.android.iab.common;

import com.solsatra.android.iab.utils.Device;

public class LManager {
    private StringEncrypter encrypter = null;
    private static Device device = null;

    public LManager() {

        if (device == null)
            device = new Device();

        if (encrypter == null)
            encrypter = new StringEncrypter("MVHM" + getIMEI_HDIDVF());
    }

    private static String getIMEI_HDIDVF() {
        return Device.getHDIDFV();
    }
}
