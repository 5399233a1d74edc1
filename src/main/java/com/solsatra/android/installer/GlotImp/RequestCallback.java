/*
 * Receives the request after it runs; connected is false on IOException.
 */
package com.solsatra.android.installer.GlotImp;

public abstract interface RequestCallback
{
  public abstract void onComplete(HttpRequest request, boolean connected);
}
