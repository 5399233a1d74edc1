/*
 * Holds the activity and parent view shared across the package, and handles main-thread dispatch
 * and orientation control. RunOnMainThread runs a task at once on the main thread; from any other
 * thread it posts the task and blocks the caller until it finishes. RunOnMainThreadAsync posts the
 * task without waiting. Orientation requests go to native code in Unity mode and to the
 * orientation tasks otherwise.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

class Utils
{
	private static Activity activity;
	private static ViewGroup parentView;
	
	static Activity GetActivity()
	{
		return activity;
	}
	
	static Context GetContext()
	{
		// The context comes from the parent view, not the activity, so it is null until
		// SetParentView runs.
		if ( parentView != null )
			return parentView.getContext();
		
		return null;
	}
	
	static ViewGroup GetParentView()
	{
		return parentView;
	}
	
	public static boolean IsUnityMode()
	{
		// An UnsatisfiedLinkError when the native method is not linked counts as not being in
		// Unity mode.
		try
		{
			return nativeIsUnityMode();
		}
		catch(UnsatisfiedLinkError err)
		{
		}
		catch(Exception err)
		{
		}
		
		return false;
	}
	
	public static native boolean nativeIsUnityMode();
	
	public static void RestoreOrientation()
	{
		if ( IsUnityMode() )
		{
			try
			{
				nativeRestoreOrientation();
			}
			catch(UnsatisfiedLinkError err)
			{
			}
			catch(Exception err)
			{
			}
			
			return;
		}
		RunOnMainThread( new RestoreOrientationTask() );
	}
	
	public static native void nativeRestoreOrientation();
	
	public static void RunOnMainThread( Runnable task )
	{
		// On the main thread the task runs inline; posting it and then waiting would block the
		// very thread that must run it.
		if ( Thread.currentThread() == Looper.getMainLooper().getThread() )
		{
			task.run();
		}
		else
		{
			BlockingRunnable blockingTask = new BlockingRunnable( task );
			Handler mainHandler = new Handler( Looper.getMainLooper() );
			
			mainHandler.post( blockingTask );
			// Blocks the calling thread, polling every 10 ms, until the main thread has run the
			// task.
			blockingTask.await();
		}
	}

	public static void RunOnMainThreadAsync( Runnable task )
	{
		if ( Thread.currentThread() == Looper.getMainLooper().getThread() )
		{
			task.run();
		}
		else
		{
			// Posting through the parent view requires SetParentView to have been called; the task
			// runs later on that view's thread.
			GetParentView().post(task);
		}
	}
	
	static void SetActivity( Activity activity )
	{
		Utils.activity = activity;
		// Hardware volume keys now change the music stream, the stream VolumeObserver reads.
		activity.setVolumeControlStream( AudioManager.STREAM_MUSIC ); 
	}
	
	public static void SetOrientation( int orientation )
	{
		if ( IsUnityMode() )
		{
			try
			{
				nativeSetOrientation(orientation);
			}
			catch(UnsatisfiedLinkError err)
			{
			}
			catch(Exception err)
			{
			}
			
			return;
		}
		
		RunOnMainThread( new SetOrientationTask(orientation) );
	}
	
	public static native void nativeSetOrientation(int orientation);
	
	static void SetParentView(ViewGroup parentView)
	{
		Utils.parentView = parentView;
	}
	
	/**
	 * Orientation from before the first SetOrientationTask change, or -1 until one is saved.
	 */
	static int savedOrientation = -1;
}
