/*
 * Java peer of a managed Xamarin activity that registers its managed type with the Mono runtime on
 * class load. The constructor then activates the managed peer, and onCreate goes to native code.
 */
package com.solsatra.android;

import mono.android.IGCUserPeer;

public class XamarinMainActivity
	extends 	com.solsatra.android.MainActivity
	implements
		IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		// Registration ties the native n_onCreate to the managed handler named in __md_methods.
		mono.android.Runtime.register ("XaLaunchANMP.XamarinMainActivity, XaLaunchANMP", XamarinMainActivity.class, __md_methods);
	}


	public XamarinMainActivity ()
	{
		super ();
		// Both sides are the same class literal, so every construction activates the managed peer.
		if (XamarinMainActivity.class == XamarinMainActivity.class)
			mono.android.TypeManager.Activate ("XaLaunchANMP.XamarinMainActivity, XaLaunchANMP", "", this, new java.lang.Object[] {  });
	}


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);

	private java.util.ArrayList refList;
	/**
	 * Keeps each added object reachable from this peer in refList, which is created on first use.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
