package com.solsatra.android.installer.GlotImp;

final class TrackingCallback
  implements RequestCallback
{
  TrackingCallback(TrackingManager paramTrackingManager) {}
  
  // Reads the response code on success and always closes the request
  public final void onComplete(HttpRequest paramHttpRequest, boolean paramBoolean)
  {
    // Closing disconnects and waits for the closer thread; the response code is only read to
    // complete the exchange.
    try (HttpRequest localHttpRequest = paramHttpRequest) {
      if (paramBoolean) {
        localHttpRequest.getResponseCode();
      }
    } catch (Exception localException) {}
  }
}
