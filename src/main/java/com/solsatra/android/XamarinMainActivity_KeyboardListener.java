/*
 * Java peer of a managed keyboard listener nested in XamarinMainActivity, registered with the Mono
 * runtime on class load. It is activated from either constructor and passes each global layout
 * callback to native code.
 */
package com.solsatra.android;

import android.view.ViewTreeObserver;

import mono.android.IGCUserPeer;

public class XamarinMainActivity_KeyboardListener
	extends 	java.lang.Object
	implements
		IGCUserPeer,
		ViewTreeObserver.OnGlobalLayoutListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onGlobalLayout:()V:GetOnGlobalLayoutHandler:Android.Views.ViewTreeObserver/IOnGlobalLayoutListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		// The registered method string names n_onGlobalLayout and the managed invoker that handles
		// it.
		mono.android.Runtime.register ("XaLaunchANMP.XamarinMainActivity+KeyboardListener, XaLaunchANMP", XamarinMainActivity_KeyboardListener.class, __md_methods);
	}


	public XamarinMainActivity_KeyboardListener ()
	{
		super ();
		// Activates the managed peer with no constructor arguments; the comparison is always true.
		if (XamarinMainActivity_KeyboardListener.class == XamarinMainActivity_KeyboardListener.class)
			mono.android.TypeManager.Activate ("XaLaunchANMP.XamarinMainActivity+KeyboardListener, XaLaunchANMP", "", this, new java.lang.Object[] {  });
	}


	public XamarinMainActivity_KeyboardListener (android.app.Activity p0)
	{
		super ();
		// Activates the managed constructor that takes an Android Activity, passing p0 through as
		// its one argument.
		if (XamarinMainActivity_KeyboardListener.class == XamarinMainActivity_KeyboardListener.class)
			mono.android.TypeManager.Activate ("XaLaunchANMP.XamarinMainActivity+KeyboardListener, XaLaunchANMP", "Android.App.Activity, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	/**
	 * Called by the view tree after each global layout pass and handed straight to the managed
	 * n_onGlobalLayout.
	 */
	public void onGlobalLayout ()
	{
		n_onGlobalLayout ();
	}

	private native void n_onGlobalLayout ();

	private java.util.ArrayList refList;
	/**
	 * Keeps each added object reachable from this listener in refList, which is created on first
	 * use.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list without discarding it, and does nothing if nothing was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
