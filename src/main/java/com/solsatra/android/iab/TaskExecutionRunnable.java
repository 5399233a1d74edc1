/*
 * Runs a task's doInBackground on its stored Bundle on whatever thread executes this runnable,
 * then passes the integer result to postResult.
 */
package com.solsatra.android.iab;

import android.os.Bundle;

final class TaskExecutionRunnable implements Runnable {

    private IABAsyncTask task;
    private Bundle bundle;
    TaskExecutionRunnable(IABAsyncTask task,Bundle b){
        this.task = task;
        this.bundle = b;
    }

    @Override
    public void run() {
        int result = task.doInBackground(bundle);
        
        task.postResult(result);
    }
}
