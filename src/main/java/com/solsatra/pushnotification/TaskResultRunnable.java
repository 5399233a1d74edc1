package com.solsatra.pushnotification;

import android.os.Bundle;

final class TaskResultRunnable implements Runnable {
    private AsyncTask task;
    private Bundle bundle;
    
    TaskResultRunnable(AsyncTask task, Bundle bundle) {
        this.task = task;
        this.bundle = bundle;
    }
    
    @Override
    public final void run() {
        // Compute the task's result and hand it back to the task
        final int result = this.task.computeResult();
        AsyncTask.postResult(this.task, result);
    }
}
