/*
 * Broadcast receiver that, only while the static enabled switch is set, reports the connection
 * type from SUtils.CheckConnectionType to native code through JNIBridge on each broadcast.
 */
package com.solsatra.android.GLUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android.PackageUtils.JNIBridge;

public class NetworkStateReceiver extends BroadcastReceiver
{
	public static boolean enabled;
	
    @Override
    public void onReceive(Context context, Intent intent) 
    {
        if (enabled)
        	JNIBridge.SetConnectionType(SUtils.CheckConnectionType());
    }
    
    public static native void setConnectionType(int type);
}
