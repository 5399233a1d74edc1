/*
 * Holds an ad-measurement session for the native object at parent. StartSession, OnCreateWebView
 * and EndSession each post a task that works with avidSession.
 */
package com.solsatra.glads;

public class AvidSDK 
{
	com.aldevio.avid.library.solsatra.session.a avidSession = null;
	long parent;

	public AvidSDK(long nParent)
	{
		parent = nParent;
	}
	
	public void EndSession()
	{
		Utils.RunOnMainThread(new EndSessionTask(this));
	}
	
	public void OnCreateWebView(Object controller)
	{
		Utils.RunOnMainThread(new AvidStartTask(this, controller));
	}
	
	public void StartSession(String sessionId, boolean isVideo)
	{
		Utils.RunOnMainThread(new StartSessionTask(this, sessionId, isVideo));
	}
}
