package com.solsatra.pushnotification;

import com.solsatra.android.GLUtils.SUtils;

public abstract class AsyncTask
{
  private boolean cancelled;
  protected static void onCancelled()
  {
  }

  private static void onPreExecute()
  {
  }

  protected abstract Integer computeResult();

  protected static void onPostExecute()
  {
  }

  public AsyncTask()
  {
    this.cancelled = false;
  }

  static boolean isCancelled(AsyncTask task)
  {
    // Always reports not cancelled, whatever the task's own flag holds.
    return false;
  }

  // hands the result over to the UI thread
  static void postResult(AsyncTask task, Integer result)
  {
    // Builds the result runnable here and posts it, so delivery happens on the UI thread, never on
    // the calling thread.
    SUtils.runOnUiThread(new TaskCompletionRunnable(task, result));
  }

  // finishes the task on the UI thread
  static void finish(AsyncTask task)
  {
    if (isCancelled(task))
      onCancelled();
    else
      onPostExecute();
  }
}
