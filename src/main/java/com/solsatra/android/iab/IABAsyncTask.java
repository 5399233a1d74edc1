/*
 * Runs a subclass's doInBackground work off the UI thread and posts its Integer result back
 * through the owning activity. execute stores the context before starting a thread with a
 * TaskExecutionRunnable. postResult casts that context to Activity and drops the result when the
 * context is null.
 */
package com.solsatra.android.iab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class IABAsyncTask {
    private boolean cancelled = false;
    Context context = null;

    protected abstract Integer doInBackground(Bundle bundle);

    protected static void onPostExecute$64a1e71e() {
    }

    protected static void onCancelled() {
    }

    private static void onPreExecute() {
    }

    public IABAsyncTask() {
        this.cancelled = false;
    }

    // Hands the background result over to the UI thread of the owning activity
    void postResult(Integer result) {
        Context ctx = this.context;
        if (ctx != null) {
            ((Activity) ctx).runOnUiThread(new PostExecuteRunnable(this, result));
        }
    }

    public final void execute(Bundle arg, Context ctx) {
        this.context = ctx;
        new Thread(new TaskExecutionRunnable(this, arg)).start();
    }
}
