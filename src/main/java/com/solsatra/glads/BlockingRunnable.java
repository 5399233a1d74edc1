/*
 * Lets another thread wait for a task: run sets a volatile flag once the task returns, and await
 * polls that flag every 10 ms.
 */
package com.solsatra.glads;

final class BlockingRunnable implements Runnable
{
	private Runnable task;
	private volatile boolean done;

	BlockingRunnable( Runnable task )
	{
		this.task = task;
		done = false;
	}

	public final void await()
	{
		while ( !done )
			try
			{
				Thread.sleep( 10 );
			}
			catch( Exception err )
			{
			}
	}

	public final void run()
	{
		task.run();
		done = true;
	}
}
