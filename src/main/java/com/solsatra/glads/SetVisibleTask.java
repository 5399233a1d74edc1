package com.solsatra.glads;

import android.view.View;

final class SetVisibleTask implements Runnable
{
	private AndroidWebView target;
	private boolean m_visible;
	
	/**
	 *  Create task for SetVisible
	 * @param pTarget the AndroidWebView target
	 * @param pVisible whether the web view is shown
	 */	
	SetVisibleTask(AndroidWebView pTarget, boolean pVisible)
	{
		target = pTarget;
		m_visible = pVisible;
	}
	
	public final void run()
	{
		// VISIBLE when shown; GONE hides the view and releases its layout space.
		target.webView.setVisibility(m_visible ? View.VISIBLE : View.GONE);
	}	
}
