package com.solsatra.android.iab;

public final class IabException extends Exception
{
  GMPResult error;

  public IabException(int paramInt, String paramString)
  {
    this(new GMPResult(paramInt, paramString));
  }

  /**
   * The code argument is ignored; this form always records -1001.
   */
  public IabException(int paramInt, String paramString, Exception paramException)
  {
    this(new GMPResult(-1001, paramString), paramException);
  }

  private IabException(GMPResult paramGMPResult)
  {
    this(paramGMPResult, null);
  }

  private IabException(GMPResult paramGMPResult, Exception paramException)
  {
    // The exception message is the result's message.
    super(paramGMPResult.message, paramException);
    this.error = paramGMPResult;
  }
}
