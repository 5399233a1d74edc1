package com.solsatra.android.iab.utils;

/** The device facts of the billing code: the app's own GLUtils.Device. */
public class Device extends com.solsatra.android.GLUtils.Device {
}
