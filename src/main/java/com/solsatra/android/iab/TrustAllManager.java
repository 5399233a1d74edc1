/*
 * X509TrustManager that passes each client and server chain check to the platform default trust
 * manager. That manager comes from TrustManagerFactory with the default algorithm and the system
 * key store, so a rejected chain throws CertificateException as the platform would.
 */
package com.solsatra.android.iab;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager
  implements X509TrustManager
{
  TrustAllManager(IABRequestHandler paramIABRequestHandler)
  {
  }

  // Looks up the platform's default trust manager that validates certificate chains
  private static X509TrustManager platformTrustManager() throws CertificateException
  {
    try
    {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the system default trust anchors.
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers())
      {
        if (manager instanceof X509TrustManager)
          return (X509TrustManager) manager;
      }
    }
    catch (GeneralSecurityException e)
    {
      // Factory errors are rethrown as CertificateException, the one checked type the two check
      // methods declare.
      throw new CertificateException(e);
    }
    // Reached only if the factory yields no X509TrustManager.
    throw new CertificateException("No X509TrustManager available");
  }

  @Override
  public final void checkClientTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString)
      throws CertificateException
  {
    // A new factory is built on every check; nothing is cached between calls.
    platformTrustManager().checkClientTrusted(paramArrayOfX509Certificate, paramString);
  }

  @Override
  public final void checkServerTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString)
      throws CertificateException
  {
    platformTrustManager().checkServerTrusted(paramArrayOfX509Certificate, paramString);
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers()
  {
    // Reports no accepted issuers; the two checks above do not use this list.
    return new X509Certificate[0];
  }
}
