/*
 * Holds a flag, a text label and a counter, which start as false, empty and zero.
 */
package com.solsatra.android.GLUtils;

public final class DeviceState
{
    private boolean enabled;
    private String label;
    private int count;

    public DeviceState()
    {
        enabled = false;
        label = "";
        count = 0;
    }
}
