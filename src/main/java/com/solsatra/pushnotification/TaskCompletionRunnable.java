/*
 * Runnable that passes its stored task to AsyncTask.finish and catches any exception that call
 * throws.
 */
package com.solsatra.pushnotification;

final class TaskCompletionRunnable implements Runnable {
    private AsyncTask task;
    private Integer result;

    TaskCompletionRunnable(AsyncTask task, Integer result) {
        this.task = task;
        this.result = result;
    }
    
    @Override
    public final void run() {
        try {
            // Because of the catch, an exception from finish never reaches the thread running this
            // Runnable.
            AsyncTask.finish(this.task);
        }
        catch (Exception e) {
        }
    }
}
