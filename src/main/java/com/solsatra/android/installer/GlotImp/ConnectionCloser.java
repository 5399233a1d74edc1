/*
 * Disconnects the request's connection if one is open, then marks it finished so HttpRequest.close
 * can stop waiting.
 */
package com.solsatra.android.installer.GlotImp;

final class ConnectionCloser extends Thread
{
  private HttpRequest request;
  
  ConnectionCloser(HttpRequest request)
  {
    this.request = request;
  }
  
  public final void run()
  {
    if (this.request.connection != null) {
      this.request.connection.disconnect();
    }
    this.request.finished = true;
  }
}
