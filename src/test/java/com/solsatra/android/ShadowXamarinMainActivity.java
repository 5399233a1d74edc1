package com.solsatra.android;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Plays the managed host's OnCreate, whose Java-side effect is the base call MainActivity.onCreate. */
@Implements(XamarinMainActivity.class)
public class ShadowXamarinMainActivity extends ShadowActivity {
	@RealObject
	private XamarinMainActivity realActivity;

	@Implementation
	protected void n_onCreate(Bundle savedInstanceState) {
		// @Direct runs MainActivity's own onCreate, not an override of it in XamarinMainActivity
		// or a shadow.
		reflector(MainActivityReflector.class, realActivity).onCreate(savedInstanceState);
	}

	@ForType(MainActivity.class)
	interface MainActivityReflector {
		@Direct
		void onCreate(Bundle savedInstanceState);
	}
}
