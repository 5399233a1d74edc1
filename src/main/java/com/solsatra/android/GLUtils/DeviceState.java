package com.solsatra.android.GLUtils;

import java.util.ArrayList;

public final class DeviceState
{
    private boolean enabled;
    private String label;
    private int count;

    public DeviceState()
    {
        // Never read; only the three fields below are initialised.
        ArrayList sensors = new ArrayList();

        enabled = false;
        label = "";
        count = 0;
    }
}
