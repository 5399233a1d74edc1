package com.solsatra.android.PackageUtils;

/** The location permission flow of PermissionPlugin, on a thread of its own. */
final class AskLocationTask implements Runnable
{
    private String title;
    private String message;
    private String retryTitle;
    private String retryMessage;

    AskLocationTask(String title, String message, String retryTitle, String retryMessage)
    {
        this.title = title;
        this.message = message;
        this.retryTitle = retryTitle;
        this.retryMessage = retryMessage;
    }

    public final void run()
    {
        // An interrupt ends the flow without a word; the native side learns the outcome only
        // through isLocationPermissionEnabled().
        try
        {
            PermissionPlugin.askForLocation(title, message, retryTitle, retryMessage);
        }
        catch (InterruptedException e)
        {
        }
    }
}
