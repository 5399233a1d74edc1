/*
 * Checked exception that carries a GMPResult built from a response code and a message.
 */
package com.solsatra.android.iab;

public final class IabException extends Exception
{
  GMPResult error;

  public IabException(int responseCode, String message)
  {
    this(new GMPResult(responseCode, message));
  }

  public IabException(int responseCode, String message, Exception cause)
  {
    // This overload records -1001 as the result code, together with the message and the cause.
    this(new GMPResult(-1001, message), cause);
  }

  private IabException(GMPResult result)
  {
    this(result, null);
  }

  private IabException(GMPResult result, Exception cause)
  {
    // The GMPResult message becomes the exception message.
    super(result.message, cause);
    this.error = result;
  }
}
