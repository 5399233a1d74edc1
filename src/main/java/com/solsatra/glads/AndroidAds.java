/*
 * Forwards volume-change events to native code identified by a long pointer. On KitKat and newer,
 * the constructor creates a VolumeObserver and hands it this instance. Release unregisters that
 * observer, and OnVolumeChanged passes the stored pointer to the native handler.
 */
package com.solsatra.glads;

import android.os.Build;

public class AndroidAds
{
	VolumeObserver volumeObserver = null;
   	long parent;
   	
    public AndroidAds(long parent)
    {
    	this.parent = parent;
    	
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    	{
    		volumeObserver = new VolumeObserver(this);
    	}
    }
    
    public void EnableWebContentsDebugging()
    {
	   	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
	   		return;
    	
	   	Utils.RunOnMainThread(new EnableWebDebugTask(this));
    }
    
    public void Release()
    {
    	if (volumeObserver != null)
    		Utils.GetContext().getContentResolver().unregisterContentObserver(volumeObserver);
    }
    
    public void OnVolumeChanged()
    {
    	NativeOnVolumeChanged(parent);
    }
    
    public static native void NativeOnVolumeChanged(long nativePointer);
}
