package com.solsatra.android.installer.GlotImp;

final class TrackingCallback
  implements RequestCallback
{
  TrackingCallback(TrackingManager manager) {}
  
  // Reads the response code on success and always closes the request
  public final void onComplete(HttpRequest request, boolean connected)
  {
    // Closing disconnects and waits for the closer thread; the response code is only read to
    // complete the exchange.
    try (request) {
      if (connected) {
        request.getResponseCode();
      }
    } catch (Exception e) {}
  }
}
