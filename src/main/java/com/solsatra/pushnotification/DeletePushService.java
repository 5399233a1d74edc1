/*
 * Runs on an IntentService worker thread and hands each received intent, with this service as
 * context, to SimplifiedAndroidUtils.LaunchPNClearStack.
 */
package com.solsatra.pushnotification;

import android.app.IntentService;
import android.content.Intent;

public class DeletePushService extends IntentService
{
  public DeletePushService()
  {
    super("hello");
  }

  @Override
  protected void onHandleIntent(Intent workIntent)
  {
	SimplifiedAndroidUtils.LaunchPNClearStack(this, workIntent);
  }
}
