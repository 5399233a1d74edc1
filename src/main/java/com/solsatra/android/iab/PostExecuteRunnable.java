/*
 * Runnable that calls IABAsyncTask's static post-execute hook and discards any exception it
 * throws.
 */
package com.solsatra.android.iab;

final class PostExecuteRunnable implements Runnable {

    private IABAsyncTask task;
    private Integer result;
    PostExecuteRunnable(IABAsyncTask task,Integer result){
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        try{
            IABAsyncTask.onPostExecute$64a1e71e();
        }catch(Exception e){
            
        }
    }
}
